package com.bratanor.xst.file;

import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import com.bratanor.xst.R;

/**
 * 文件项长按监听器
 */
public class FileContextMenuListener implements View.OnCreateContextMenuListener {


	/** 文件操作对象 */
	private FileOperation fileOperation = null;
	
	
	
	/**构造方法
	 * @param fileOperation 文件操作对象*/
	public FileContextMenuListener(FileOperation fileOperation) {
		this.fileOperation = fileOperation;
	}
	
	
	
	/**长按时文件都拥有的功能：复制，剪切，发送，重命名，删除，属性*/
	public void onCreateContextMenu(ContextMenu menu, View view,
			ContextMenu.ContextMenuInfo menuInfo) {
		// Item ids 0 and 2 to 6 must match the switch in FileMenuItemClickListener, and id 1 is
		// unused. The order argument is 0 for every item, so items appear in insertion order.
		addMenuItem(menu,0,0,R.string.operation_copy);
		addMenuItem(menu,2,0,R.string.operation_cut);
		addMenuItem(menu,3,0,R.string.operation_send);
		addMenuItem(menu,4,0,R.string.operation_rename);
		addMenuItem(menu,5,0,R.string.operation_delete);
		addMenuItem(menu,6,0,R.string.operation_info);
	}
	
	
	
	/**@param menu 弹出菜单
	 * @param address 对应功能菜单项的标识符
	 * @param language 标识顺序
	 * @param resource 菜单项的资源号*/
	private void addMenuItem(Menu menu, int address, int language, int resource) {
		addMenuItem(menu, address, language, resource, -1);
	}
	
	
	
	/**@param menu 弹出菜单
	 * @param address 对应功能菜单项的标识符
	 * @param language 标识顺序
	 * @param resource 菜单项的资源号
	 * @param picResource 图片资源号*/
	private void addMenuItem(Menu menu, int address, int language, int resource,int picResource) {
		// Group is always 0. Each item gets its own click listener, all wrapping the same
		// fileOperation.
		MenuItem item = menu.add(0, address, language, resource);
		// Only positive resource ids set an icon, so the -1 default leaves an item without one.
		if(picResource>0) {
			item.setIcon(picResource);
		}
		item.setOnMenuItemClickListener(new FileMenuItemClickListener(fileOperation));
	}

}
