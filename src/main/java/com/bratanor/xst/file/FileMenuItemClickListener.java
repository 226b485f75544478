/*
 * Maps a context-menu item id, as assigned by FileContextMenuListener, to one FileOperation call
 * (0 copy, 2 cut, 3 send, 4 rename, 5 delete, 6 detail). It returns true when handled and false
 * for any other id, so the menu system can handle it further.
 */
package com.bratanor.xst.file;

import android.view.MenuItem;

/**
 * 文件监听器
 */
public class FileMenuItemClickListener implements MenuItem.OnMenuItemClickListener {


	/**文件操作对象*/
	private FileOperation fileOperation = null;
	
	
	
	/**构造
	 * @param fileOperation 文件操作对象*/
	public FileMenuItemClickListener(FileOperation fileOperation) {
		this.fileOperation = fileOperation;
	}
	
	
	
	/**长按文件功能选择*/
	public boolean onMenuItemClick(MenuItem item) {
		switch(item.getItemId()) {
		// 具有的功能
		case 0: fileOperation.operationCopy(); break;
		case 2: fileOperation.operationCut(); break;
		case 3: fileOperation.operationSend(); break;
		case 4: fileOperation.operationRename(); break;
		case 5: fileOperation.operationDelete(); break;
		case 6: fileOperation.operationDetail(); break;
		default: return false;
		}
		return true;
	}

}
