/*
 * Maps a server result code string to a Chinese message and a success flag, and for any
 * non-success code posts that message as a centered error toast through a Handler on the main
 * Looper. One shared instance comes from getInstance; getMessage is the only method with behavior,
 * and the REQUEST_ constants are the codes it recognizes.
 */
package com.bratanor.xst.exception;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.bratanor.util.L;
import com.bratanor.util.ObjectUtils;
import com.bratanor.util.T;

public class OtherException 
{
	
	private static OtherException sInstance;
	private Message msg;
    /**
     * These are instance fields, but being final with constant initializers they are constant
     * variables, so the switch in getMessage can use them as case labels.
     */
    public final int REQUEST_FAILED = 0;// 请求失败
    public final int REQUEST_SUCCESS = 1;// 请求成功
    // //请求,返回参数异常20开头
    public final int REQUEST_INVALID_PARAMETER = 20001;//  参数错误
    public final int REQUEST_NO_PERMISSION = 20002;//    没有权限
    public final int REQUEST_NO_PUBLISH = 20003;//    请求失败
    // //系统错误2005开头
    public final int REQUEST_SYSTEM_ERROR = 2005;//  系统错误
    public final int REQUEST_NO_SCHOOL_MESSAGE = 2006;//    没有学校信息
    public final int REQUEST_INSERT_FAIL = 2007; //  请求失败
    public final int REQUEST_OUT_NUMBER = 2008; //  请求失败
    public final int REQUEST_SEND_AGAIN = 2009; //  请求失败
    public final int REQUEST_PHONE_ERROR = 2010; //  电话错误
    public final int REQUEST_NO_USER_MESSAGE = 2011;    //没有用户信息
    public final int REQUEST_OUT_OF_TIME = 2012; //验证码超时
    public final int REQUEST_RESET_FAILED = 2013; //修改失败
    public final int REQUEST_TELEPHONE_IS_BOUND = 2014; //改电话已被绑定
    public final int REQUEST_PASSWORD_SAME = 2015; //密码与其他孩子相同
	
	public static OtherException getInstance()
	{
		
		if(sInstance==null)
			sInstance=new OtherException();
		return sInstance;
	}
	
	private OtherException()
	{
		
	}
	
	/**
	 * Returns true only for code 1, with no toast. Every other value, including unknown codes and
	 * whatever ObjectUtils.convertToInt yields with 0 passed as its fallback, returns false and
	 * shows a toast; for example "2012" shows 验证码超时 and returns false, while "9999" hits default
	 * and shows 请求失败.
	 */
	public Boolean getMessage(String codeStr)
    {
    	
    	String message = "请求失败";
        Boolean isSuccess = false;
    	switch (ObjectUtils.convertToInt(codeStr,0))
    	{
	    	case REQUEST_SUCCESS:
	        	message = "请求成功";
	        	isSuccess = true;
	    		break;
	    	case REQUEST_FAILED:
	    		message = "请求失败";
	    		break;
		    // //请求,返回参数异常20开头
		    case REQUEST_INVALID_PARAMETER:
		    	message = "参数错误";
		    	break;
		    case REQUEST_NO_PERMISSION:
		    	message = "没有权限";
		    	break;
		    case REQUEST_NO_PUBLISH:
		    	message = "请求失败";
		    	break;
			// //系统错误2005开头
		    case REQUEST_SYSTEM_ERROR:
		    	message = "系统错误";
		    	break;
		    case REQUEST_NO_SCHOOL_MESSAGE:
		    	message = "没有学校信息";
		    	break;
		    case REQUEST_INSERT_FAIL:
		    	message = "请求失败";
		    	break;
		    case REQUEST_OUT_NUMBER:	
		    	 message = "请求失败";
		    	 break;
		    case REQUEST_SEND_AGAIN:
		    	 message = "请求失败";
		    	break;
		    case REQUEST_PHONE_ERROR:
		    	 message = "电话错误";
		    	break;
		    case REQUEST_NO_USER_MESSAGE:
		    	 message = "没有用户信息";
		    	break;
		    case REQUEST_OUT_OF_TIME:
		    	 message = "验证码超时";
		    	break;
		    case REQUEST_RESET_FAILED:
		    	 message = "修改失败";
		    	break;
		    case REQUEST_TELEPHONE_IS_BOUND:
		    	 message = "改电话已被绑定";
		    	break;
		    case REQUEST_PASSWORD_SAME:
		    	 message = "密码与其他孩子相同";
		    	break;

	    	default:
	        	message = "请求失败";
	        	break;
    	}
 		L.e("wwz","getMessage主线程"+
                Thread.currentThread().getName().equals("main"));
    	// Looper.prepare runs only when the calling thread has no Looper yet, since preparing
    	// twice on one thread throws.
    	if(!isSuccess){
		    if(Looper.myLooper()==null){
		    Looper.prepare();
		     }
            // This Handler is bound to the main thread's Looper, so the toast runs on the main
            // thread.
            final Handler handler = new Handler(Looper.getMainLooper()) {
	   		 	public void handleMessage(android.os.Message msg) {
					L.e("wwz","flage getMessage主线程"+
			                Thread.currentThread().getName().equals("main"));
            		T.showCenterToast((String) msg.obj,T.ShowType.error);
		 		};
		 	};
		 	// The message text rides in msg.obj, which handleMessage casts back to String.
		 	final Message m = handler.obtainMessage();
		 	m.obj = message;
		 	handler.sendMessage(m);
    		// The main Looper dispatches the queued message and shows the toast.
    	}
		return isSuccess;
    }
	
}
