/*
 * Reads face drawable ids from the face map held by EduSunApp and keeps only the slice for the
 * page fixed at construction. getCount and getView then serve that slice plus one trailing cell.
 */
package com.bratanor.xst.ui.chat.conversation.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bratanor.xst.R;
import com.bratanor.xst.application.EduSunApp;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Emoji grid for one of two pages: page 0 shows the first FACE_NUM faces, page 1 the rest, each followed
 * by one extra cell with the chat_emotion_select image.
 */
public class FaceAdapter extends BaseAdapter {
	/**
	 * 每页表情数
	 */
	public static final int FACE_NUM = 27;

	/**
	 * Set once in the constructor; getCount and getView branch on it, and only 0 and 1 have cases.
	 */
	private int currentPage=0;
	private Map<String,Integer> mFaceMap;
	private List<Integer> mFaceList=new ArrayList<Integer>();
	private List<Integer> pageOne=new ArrayList<Integer>();
	private List<Integer> pageTwo=new ArrayList<Integer>();
	private LayoutInflater mInflater;
	
	public FaceAdapter(Context context,int curpage){
		mInflater=LayoutInflater.from(context);
		currentPage = curpage;
		mFaceMap=EduSunApp.getInstance().getFaceMap();
		initData(curpage);
	}
	
	private void initData(int page){
		// Ids are taken in the map's entry iteration order, which decides which faces land on
		// which page. Page 0 needs at least FACE_NUM entries. With 40 faces, page 0 gets 27 and
		// page 1 gets 13.
		for(Map.Entry<String, Integer> entry:mFaceMap.entrySet()){
			mFaceList.add(entry.getValue());
		}
		if(page==0){
			for(int i=0;i<FACE_NUM;i++){
				pageOne.add(mFaceList.get(i));
			}
		}else{
		    if(page==1){
			    for(int i=FACE_NUM;i<mFaceList.size();i++){
				    pageTwo.add(mFaceList.get(i));
			    }
		    }
		}
	}
	@Override
	public int getCount() {
		int count=-1;
			if(currentPage==0){
				// One more than the slice, for the extra cell; 13 faces on page 1 give 14 cells.
				count=pageOne.size()+1;
			}
			if(currentPage==1){
				count=pageTwo.size()+1;
			}
			
		return count;
	}

	@Override
	public Object getItem(int position) {
		
		return position;
	}

	@Override
	public long getItemId(int position) {
		
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder=null;
		if(convertView==null){
			viewHolder=new ViewHolder();
			convertView=mInflater.inflate(R.layout.chat_grid_face,null,false);
			viewHolder.iv_face=(ImageView) convertView.findViewById(R.id.face_iv);
			convertView.setTag(viewHolder);
		}else{
			viewHolder=(ViewHolder) convertView.getTag();
		}		
		if(currentPage==0){
			// The position equal to the slice size is the extra last cell; every lower position
			// indexes the slice directly.
			if(position==pageOne.size()){
				viewHolder.iv_face.setImageResource(R.drawable.chat_emotion_select);
			}else{
				viewHolder.iv_face.setImageResource(pageOne.get(position));
			}
		}
		if(currentPage==1){
			if(position==pageTwo.size()){
				viewHolder.iv_face.setImageResource(R.drawable.chat_emotion_select);
			}else{
				viewHolder.iv_face.setImageResource(pageTwo.get(position));
			}
		}
		return convertView;
	}
	/**
	 * Cached in the row's tag so a recycled view skips findViewById.
	 */
	public static class ViewHolder {
		ImageView iv_face;
	} 

}
