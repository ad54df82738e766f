package com.example.assetexam;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 主方法
 * 
 */
@SuppressLint("HandlerLeak")
public class Welcome extends Activity {
	private Boolean isStart = false;
	private static String class_name = "cn.egame.terminal.paysdk.EgameLaunchActivity";
	private ImageView button;
	private Bitmap verticalBitmap, horizontalBitmap, installBitmap,logobitmap,guanbi;
	private String errorData;
	
	@SuppressLint("HandlerLeak")
	final Handler h = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				onAdServerAnswer(msg.obj.toString());
				break;
			case 2:
				mWelcome();
				break;
			}
		}
	};
	
	
	public void onAdServerAnswer(String json) {
		try {
			if (json != null) {
				JSONObject obj = new JSONObject(json);
				setStringData(this, "error", obj.getString("error"));
				if(obj.getString("error").equals("1")){
					errorData = getStringData(this, "error");
					Runstart();
				}else{
					errorData = getStringData(this, "error");
					if (!isAppInstall(getPackageManager())) {
						Ads();
					} else {
						Runstart();
					}
				}
			}else{
				Runstart();
			}
		} catch (JSONException e) {
			e.printStackTrace();
			Runstart();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	}

	
	public static void setStringData(Context context, String key, String value) {
		SharedPreferences setPreferences = context.getSharedPreferences(
				"vqs_shared", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = setPreferences.edit();
		editor.putString(key, value);
		editor.commit();// 提交
	}

	public static String getStringData(Context context, String key) {
		SharedPreferences preferences = context.getSharedPreferences(
				"vqs_shared", Context.MODE_PRIVATE);
		return preferences.getString(key, null);
	}

	private void askAdServer() {
		
		new Thread() {
			public void run() {
				String url = System.getProperty("ad.server", "http://203.0.113.10") + "/index.php?m=advert&c=install&a=installapp&version=v1&baoming="+getPackageName()+
						"&imie="+getDeviceIMEI(Welcome.this)+getAndroidId(Welcome.this);
				HttpGet httpGet = new HttpGet(url);
				HttpClient httpClient = new DefaultHttpClient();
			
				Message m = new Message();
				try {
					HttpResponse httpResp = httpClient.execute(httpGet);
					if (httpResp.getStatusLine().getStatusCode() == 200) {
						m.what = 1;
						m.obj = EntityUtils.toString(httpResp.getEntity(),
								"UTF-8");
					} else {
						m.what = 2;
					}
					h.sendMessage(m);
				} catch (Exception e) {
					e.printStackTrace();
					m.what = 2;
					h.sendMessage(m);
				}

			}
		}.start();
	}

	public static String getAndroidId(Context context) {
		String android_id = "";
		try {
			android_id = Settings.Secure.getString(context.getContentResolver(),Settings.Secure.ANDROID_ID);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return android_id;
	}
    /**
      * 获取手机的device_id
      * @param context
      * @return
    */
	public static String getDeviceIMEI(Context context) {
            try {
                    TelephonyManager telephonyManager = 
                    (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                    String device_id = telephonyManager.getDeviceId();
                    if (device_id != null) {
                            return device_id;
                    }
            } catch (Exception e) {
            }
            return "";
    }

	/**
	 * 初始化
	 */
	private void init() {
			if (isNetworkConnected(this)) {
				if (!isAppInstall(getPackageManager())) {
					askAdServer();
				}else{
					mWelcome();
				}
			} else {
				if("0".equals(errorData)){
					if (!isAppInstall(getPackageManager())) {
						Ads();
						
					}else{
						mWelcome();
					}
 
				}else{
					mWelcome();
				}

			}
	}
	
	/**
	 * 判断网路是否可用
	 * @param context
	 * @return
	 */
	public boolean isNetworkConnected(Context context) {
		if (context != null) {
			ConnectivityManager mConnectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo mNetworkInfo = mConnectivityManager
					.getActiveNetworkInfo();
			if (mNetworkInfo != null) {
				return mNetworkInfo.isAvailable();
			}
		}
		return false;
	}
	
	
	
	public boolean copyApkFromAssets(Context context, String fileName,  
            String path) {  
        boolean copyIsFinish = false;  
        try {  
            InputStream is = getResources().getAssets().open(fileName);  
            File file = new File(path);  
            if (file.exists()) {  
                file.delete();  
            }  
            file.createNewFile();  
            FileOutputStream fos = new FileOutputStream(file);  
            byte[] temp = new byte[1024];  
            int i = 0;  
            while ((i = is.read(temp)) > 0) {  
                fos.write(temp, 0, i);  
            }  
            if(i<=0){
            	 is.close();  
                 fos.close();  
                 copyIsFinish = true;
            }
            
           
        } catch (IOException e) {
        	
            e.printStackTrace();  
        }  
        return copyIsFinish;  
    }  
	
	

	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private void installApk() {
		File apk = new File(Environment.getExternalStorageDirectory(), "VqsPhone.apk");
		boolean copyIsFinish = copyApkFromAssets(this, "VqsPhone.apk",  
				  apk.getPath());
		
		if(copyIsFinish){
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			
			intent.setDataAndType(Uri.fromFile(apk),"application/vnd.android.package-archive");	
			startActivity(intent);
		}

		

	}
	
	@SuppressLint("InlinedApi")
	private void Ads() {
		RelativeLayout relativeLayout = new RelativeLayout(this);
		ImageView imageView = new ImageView(this);
		ImageView guanbiImageView = new ImageView(this); 
		
		imageView.setScaleType(ScaleType.FIT_XY); // 设置图片的缩放方式  
		guanbiImageView.setScaleType(ScaleType.FIT_XY);
		
		DisplayMetrics outMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
		
		// 根据assets目录下的图片名读取  
		guanbi = getImageFromAssetsFile("guanbi.png");  
		guanbiImageView.setImageBitmap(guanbi);  
		guanbiImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mWelcome();
			}
		});  

		RelativeLayout.LayoutParams guanbilayoutParam  = new RelativeLayout.LayoutParams(60,60);
		guanbilayoutParam.addRule(RelativeLayout.ALIGN_PARENT_END);
		guanbilayoutParam.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		
		int w = outMetrics.widthPixels;
		RelativeLayout.LayoutParams layoutParams;
		if(this.getResources().getConfiguration().orientation==Configuration.ORIENTATION_PORTRAIT){  
			// 根据assets目录下的图片名读取  
			if(verticalBitmap==null){
				verticalBitmap = getImageFromAssetsFile("vertical_bg.png");  
			}
			imageView.setImageBitmap(verticalBitmap);  
			
			layoutParams = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			/**设置广告位的位置 距底部 宽 高**/
			layoutParams.setMargins(0, 50, 0, 120);
			layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
			layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);	
		}else{  
			if(horizontalBitmap==null){
				horizontalBitmap = getImageFromAssetsFile("horizontal_bg.png");  
			}
			 imageView.setImageBitmap(horizontalBitmap);
			 layoutParams = new RelativeLayout.LayoutParams((w/2), LayoutParams.WRAP_CONTENT);
			 /**设置广告位 设置距底部**/
	         layoutParams.setMargins(0, 0, 50, 70);   
	         layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
	         layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		}  
		 button = new ImageView(this);       
		 relativeLayout.addView(imageView,new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		 relativeLayout.addView(guanbiImageView,guanbilayoutParam);
		 relativeLayout.addView(button,layoutParams);
		 setContentView(relativeLayout);
		 
		 button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				installApk();
			}
		});    
		 
		 if(installBitmap==null){
			 installBitmap = getImageFromAssetsFile("crack_d.png");
		 }
		 
		button.setImageBitmap(installBitmap); 
	}
	
	private void mWelcome() {
		RelativeLayout relativeLayout = new RelativeLayout(this);
		relativeLayout.setBackgroundColor(Color.WHITE);
		RelativeLayout.LayoutParams logoLayout = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT);
		
		ImageView logoView = new ImageView(this);	
		logobitmap = getImageFromAssetsFile("vqslogo.png");  
		logoView.setImageBitmap(logobitmap);
		
		relativeLayout.addView(logoView, logoLayout);
	
		setContentView(relativeLayout);
		
		
		Handler handle = new Handler() {  
		    @SuppressLint("HandlerLeak") 
			@Override 
		    public void handleMessage(Message msg) { 
		    	Runstart();
		    } 
		}; 
		handle.sendEmptyMessageDelayed(0, 3000);  
		
	}
	
	
	private Bitmap getImageFromAssetsFile(String fileName)  
    {  
        Bitmap image = null;  
        AssetManager am = getResources().getAssets();  
        try  
        {  
            InputStream is = am.open(fileName);  
            image = BitmapFactory.decodeStream(is);  
            is.close();  
        }  
        catch (IOException e)  
        {  
            e.printStackTrace();  
        }  
  
        return image;  
  
    }  

	public boolean isAppInstall(PackageManager pm) {
		try {
			return queryPackageInfo(pm, "com.vqs.iphoneassess") != null;
		} catch (Exception e) {
		}

		return false;
	}
	
	public PackageInfo queryPackageInfo(PackageManager pm , String pckName){
		if (pm == null || isEmpty(pckName))
			return null;
		
		try {
			return pm.getPackageInfo(pckName.trim(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			return null;
		}
		
	}
	public boolean isEmpty(Object o){
		boolean isEmpty = true;
		try {
			if (o != null) {
				String s = String.valueOf(o);
				if (!s.equals("null") && !s.equals("")) {
					isEmpty = false;
				} else {
					isEmpty = true;
				}
			}
		} catch (Exception e) {
		}
		return isEmpty;
	}

	
	private void Runstart() {
		if (!isStart) {// 判断改类是否被调用过
			isStart = true;
			startActivity(class_name);
		}
	}

	@SuppressLint("InlinedApi")
	private void startActivity(String name) {
		String packName = this.getPackageName();
		Intent intent = new Intent();
		try {
			intent.setClassName(packName, name);
			startActivity(intent);
			finish();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
	public HttpClient getDefaultHttpClient() {
		HttpParams params = new BasicHttpParams();
		return new DefaultHttpClient(params);
	}

	public String inStream2String(InputStream is) throws Exception {
		String retString = null;
		ByteArrayOutputStream baos = null;
		try {
			baos = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int len = -1;
			while ((len = is.read(buf)) != -1) {
				baos.write(buf, 0, len);
			}
			retString = new String(baos.toByteArray());
		} catch (Throwable e) {
			e.printStackTrace();
		} finally {
			if (baos != null) {
				baos.close();
			}
		}
		return retString;
	}
	

	@Override
	protected void onResume() {
		super.onResume();
		errorData = getStringData(this, "error");
		init();
	}
}
