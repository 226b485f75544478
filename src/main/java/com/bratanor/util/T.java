/*
 * Shows short, centred toasts through one shared Toast object, which is created from the
 * application context on first use. Each show call rewrites the text, sets centre gravity and
 * shows it again, so repeated calls reuse the same toast instead of building new ones. The
 * showToast and showCenterToast helpers forward to the matching show overload.
 */
package com.bratanor.util;

import android.view.Gravity;
import android.widget.Toast;

import com.bratanor.xst.application.EduSunApp;

public class T {  
    /**
     * Shared by both show overloads. It stays null until the first call and is reused from then
     * on, so its context is always the application instance.
     */
    private static Toast  makeText = null;  
      
    /** 
     * 显示Toast（短时间） 
     * @param textID 字符串在strings.xml中的id 
     */  
    public static void show(int textID){  
        // The first call decides when the toast is built; later calls only change the text, and
        // the setText below does that.
        if(makeText == null){  
            makeText = Toast.makeText(EduSunApp.getInstance(), textID, Toast.LENGTH_SHORT);   
        }  
        //注意setText相当于对Toast对象进行了重新设定，所以无论之前通过makeText生成Toast对象时传入的是什么，这里都会被覆盖成textID  
        makeText.setText(textID);  
        //设置Toast的位置  
        makeText.setGravity(Gravity.CENTER, 0, 0);  
        //显示Toast  
        makeText.show();          
    }  
      
  
    /** 
     * 显示Toast（短时间） 
     * @param tvTextAll 弹出的字符串 
     */  
    public static void show(CharSequence tvTextAll){  
        if(makeText == null){  
            makeText = Toast.makeText(EduSunApp.getInstance(), tvTextAll, Toast.LENGTH_SHORT);  
        }  
          
        //注意setText相当于对Toast对象进行了重新设定，所以无论之前通过makeText生成Toast对象时传入的是什么，这里都会被覆盖成tvTextAll  
        makeText.setText(tvTextAll);  
      
        //设置Toast的位置  
        makeText.setGravity(Gravity.CENTER, 0, 0);  
        //显示Toast  
        makeText.show();        
    }  

    /** Kind of centred toast; error shows the text as a failure. */
    public enum ShowType {
        success, error, info
    }

    public static void showToast(int textID) {
        show(textID);
    }

    public static void showCenterToast(int textID, ShowType type) {
        show(textID);
    }

    public static void showCenterToast(String text, ShowType type) {
        show(text);
    }
}
