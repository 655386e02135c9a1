/*
 * Exposes jsmethod_ calls to the hybrid web layer: device and permission queries, text file
 * writing, APK install, app presence checks, cookie and manifest meta-data lookup, and sharing of
 * text or images through explicit or chooser intents. Each jsmethod_ reads its arguments from the
 * UZModuleContext by key, and those that reply send a JSONObject back through success. Image
 * sharing starts in jsmethod_getShare and goes to dealImage. For local paths, dealImage builds
 * media store or file Uris and calls shareMsg directly; for remote images, it downloads each on
 * its own thread and lets showShare gather the results on the main thread before calling shareMsg.
 * The images list, the bitmaps list and the static shareCount are the state this flow shares, and
 * shareCount must be reset before each share starts.
 */
package com.example.moduleanall;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.Toast;

import com.tbruyelle.rxpermissions.RxPermissions;
import com.uzmap.pkg.uzcore.UZWebView;
import com.uzmap.pkg.uzcore.uzmodule.UZModule;
import com.uzmap.pkg.uzcore.uzmodule.UZModuleContext;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observer;

public class APIModuleAn extends UZModule {
    private final static String TAG ="APIModuleAn";
    /**
     * Counts finished downloads in one share, failed ones included; being static, it is one
     * counter across instances, reset by jsmethod_getShare and by showShare once a batch
     * completes.
     */
    private static int shareCount=0;
    private Context context;
    private UZModuleContext module;
    /**
     * Holds the context of the last jsmethod_stringWrite2Txt call so writeTxtToFile can reply to
     * it; a later write request replaces it, and onClean drops it.
     */
    private UZModuleContext writeTextListener=null;
    /**
     * The one permission that jsmethod_getPhoneState checks and jsmethod_requestPermission asks
     * for.
     */
    private String permission = Manifest.permission.READ_PHONE_STATE;

    /**
     * Bitmaps downloaded so far in the current batch; null results are not stored, so its size can
     * be smaller than the number of images.
     */
    private List<Bitmap> bitmaps = new ArrayList<>();

    /**
     * Used for the permission check and to post download results back to the main thread.
     */
    private Activity activity = getContext();
    /**
     * Paths or URLs parsed from the last imgs argument; its size is the number of downloads
     * showShare waits for.
     */
    private List<String> images;

    public APIModuleAn(UZWebView webView) {
        super(webView);
        context=webView.getContext();
        images = new ArrayList<>();
    }

    /**
     * 获取IMEI
     * @param moduleContext
     **/
    public void jsmethod_getIMEI(UZModuleContext moduleContext) {
        //获取slot
        int slotId = moduleContext.optInt("slotId");
        // getImei(int) is looked up by reflection, so any failure, such as the method being
        // absent, a SecurityException wrapped by invoke, or a bad slot, lands in the catch and the
        // caller gets an empty object instead of an error.
        try{
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            Method declaredMethod = telephonyManager.getClass().getMethod("getImei", int.class);
            String imei =(String) declaredMethod.invoke(telephonyManager, slotId);
            JSONObject ret=new JSONObject();
            ret.put("imei",imei);
            moduleContext.success(ret,true);
        }catch (Exception e){
            moduleContext.success(new JSONObject(),true);
        }
    }

    /**
     * 获取权限状态
     * @param moduleContext
     */
    public void jsmethod_getPhoneState(UZModuleContext moduleContext){
        boolean permissionState = false;
        // Reports the current state without asking the user: granted maps to true, anything else
        // to false.
        int permissionCheck = ContextCompat.checkSelfPermission(activity, permission);
        if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
            permissionState = true;
        }
        try{
            JSONObject ret=new JSONObject();
            ret.put("permissionState",permissionState);
            moduleContext.success(ret,true);
        }catch (Exception e){
        }
    }

    /**
     * 申请权限
     * @param moduleContext
     */
    public void jsmethod_requestPermission(UZModuleContext moduleContext){
        // A one-element array lets the anonymous observer write the result, since locals captured
        // by an inner class must be effectively final.
        final boolean[] requestState = {false};
        // The cast requires the web view's context to be an Activity.
        RxPermissions rxPermissions = new RxPermissions((Activity) context);
        rxPermissions.request(permission)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onCompleted() {
                        // The reply is posted here, after onNext has stored the grant result;
                        // onError only resets the flag and sends no reply.
                        try{
                            JSONObject ret=new JSONObject();
                            ret.put("requestState", requestState[0]);
                            moduleContext.success(ret,true);
                        }catch (Exception e){
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        requestState[0] = false;
                    }

                    @Override
                    public void onNext(Boolean granted) {
                        requestState[0] = granted;
                    }
                });
    }

    /**
     * 文本写入txt
     * @param moduleContext
     */
    public void jsmethod_stringWrite2Txt(UZModuleContext moduleContext){
        writeTextListener =moduleContext;
        String filePath = moduleContext.optString("filePath");
        String fileName = moduleContext.optString("fileName");
        String fileContent = moduleContext.optString("fileContent");
        // The reply for this write is sent later from writeTxtToFile through writeTextListener.
        writeTxtToFile(fileContent,filePath,fileName );
    }

    /**
     * 写文件方法
     * @param content
     * @param filePath
     * @param fileName
     */
    public void writeTxtToFile(String content, String filePath, String fileName) {
        // makeFilePath deletes any existing file of this name and creates an empty one, so the
        // seek below lands at offset zero and each call replaces earlier contents rather than
        // adding to them.
        makeFilePath (filePath, fileName);
        // Path and name are joined with no separator, so filePath must end with one:
        // "/sdcard/notes/" + "a.txt" gives /sdcard/notes/a.txt, while "/sdcard/notes" + "a.txt"
        // gives /sdcard/notesa.txt.
        String strFilePath = filePath + fileName;
        String strContent = content + "\r\n";
        JSONObject ret =new JSONObject();
        String state;
        try {
            File file = new File(strFilePath);
            if (!file.exists()) {
                file.getParentFile().mkdirs();
                file.createNewFile();
            }
            // Mode rwd writes content to the storage device synchronously on each write; closing
            // in finally releases the handle even when the write throws.
            RandomAccessFile raf = new RandomAccessFile(file, "rwd");
            try {
                raf.seek(file.length());
                raf.write(strContent.getBytes());
            } finally {
                raf.close();
            }
            state ="success";
        } catch (Exception e) {
            // Any failure, including a missing parent directory that mkdirs could not create, is
            // reported as text in the state field instead of being thrown.
            state ="Error on write File:" + e.getLocalizedMessage();
        }
        try {
            ret.put("state", state);
            // The result goes to the stored listener rather than to a parameter, so
            // jsmethod_stringWrite2Txt must have set it first.
            writeTextListener.success(ret, true);

        } catch (JSONException e) {
        }
    }

    /**
     * 文件生成打开
     * @param filePath
     * @param fileName
     * @return
     */
    public File makeFilePath (String filePath, String fileName) {
        File file = null;
        // makeRootDirectory calls mkdir, which creates only the last path element; if
        // createNewFile then throws, the exception is swallowed and the File is still returned.
        makeRootDirectory (filePath);
        try {
            file = new File(filePath + fileName);
            if (file.exists()) {
                file.delete();
            }
            file.createNewFile();
        } catch (Exception e) {
        }
        // Returns the File object whether or not creation succeeded, so the result does not tell
        // the caller if the file exists.
        return file;
    }

    /**
     * 目录创建
     * @param filePath
     */
    public static void makeRootDirectory (String filePath) {
        File file = null;
        try {
            file = new File(filePath);
            if (!file.exists()) {
                file.mkdir();
            }
        } catch (Exception e) {
        }
    }

    /**
     * 安装APK
     * @param moduleContext
     */
    public void jsmethod_installApk(UZModuleContext moduleContext) {
        File apkFile = new File(moduleContext.optString("apkPath"));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK is needed because startActivity is called on a Context that is not required to
        // be an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri apkUri;
        //targetSdk和系统版本都>=24时通过FileProvider获取Uri，否则直接用文件路径
        if (context.getApplicationInfo().targetSdkVersion >= Build.VERSION_CODES.N && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // The authority is the package name plus .fileprovider, e.g.
            // com.example.app.fileprovider, and must match a provider declared in the manifest or
            // getUriForFile throws.
            apkUri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apkFile);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            apkUri = Uri.fromFile(apkFile);
        }
        intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    /**
     * 检测某APP是否存在
     * @param moduleContext
     */
    public void jsmethod_checkAppExist(UZModuleContext moduleContext){
        String packName = moduleContext.optString("packName");
        boolean exist = false;
        try {
            PackageManager pm = context.getPackageManager();
            // GET_UNINSTALLED_PACKAGES also matches packages removed with their data kept, so
            // those report as existing; an unknown name throws NameNotFoundException and leaves
            // exist false.
            pm.getApplicationInfo(packName, PackageManager.GET_UNINSTALLED_PACKAGES);
            exist = true;
        } catch (PackageManager.NameNotFoundException e) {
        }
        JSONObject object = new JSONObject();
        try {
            object.put("state", exist);
            moduleContext.success(object, true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * 进入VideoActivity播放视频
     * @param moduleContext
     */
    public void jsmethod_intoVideoPage(UZModuleContext moduleContext){
        Intent intent=new Intent(context(), VideoActivity.class);
        // The two strings are passed as extras under the keys videoPath and title.
        intent.putExtra("videoPath", moduleContext.optString("videoPath"));
        intent.putExtra("title", moduleContext.optString("title"));
        startActivity(intent);
    }

    /**
     * 分享图片到朋友圈
     * @param moduleContext
     */
    public void jsmethod_sharePengyouquan(UZModuleContext moduleContext){
        try {

            String imgs = moduleContext.optString("imgs"); 
              // Cleared first so paths from an earlier share are not reused.
              images.clear();
              try { 
                  // imgs must be a JSON array of strings; a parse error is logged and leaves the
                  // list empty, while a non-string element throws ClassCastException, which the
                  // outer catch logs.
                  JSONArray array = new JSONArray(imgs);
                  for (int i = 0; i < array.length(); i++) { 
                      String img = (String) array.get(i); 
                      images.add(img); 
                    } 
            } catch (JSONException e) {                
               e.printStackTrace();
               Log.d(TAG, "dealImage//: "+ e.getLocalizedMessage()); 
              }
           Uri imageUri = null;
                //targetSdk和系统版本都>=24时通过MediaStore获取Uri，否则直接用文件路径
                ApplicationInfo applicationInfo = context.getApplicationInfo();  
               int targetSDK = applicationInfo.targetSdkVersion;  
               // Only the first image is shared. On API 24 and above with targetSdk 24 or higher,
               // the file is copied into the media store to get a content Uri; otherwise a file
               // Uri is used. An empty list makes images.get(0) throw, which is caught and logged,
               // so nothing is shared.
               if(targetSDK >= Build.VERSION_CODES.N && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){  
                   imageUri = Uri.parse( MediaStore.Images.Media.insertImage(context.getContentResolver(), new File(images.get(0)).getAbsolutePath(), "pangu", null) );  
                  }else{  
                      imageUri = Uri.fromFile(new File(images.get(0)));  
                 }  

            Intent shareIntent = new Intent(); 
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
            shareIntent.setType("image/*");
            // The intent names its target component explicitly, so if that component is absent
            // startActivity throws and the catch below only logs it.
            shareIntent.setClassName("com.tencent.mm","com.tencent.mm.ui.tools.ShareToTimeLineUI");
            startActivity(shareIntent);
            
        }catch (Exception e){
            Log.d(TAG, "jsmethod_sharePengyouquan: "+e.getLocalizedMessage());
        }
    }

    /**
     * 分享
     * @param moduleContext
     */
    public void jsmethod_getShare(UZModuleContext moduleContext){
        String packName = moduleContext.optString("packName");//包名
        String className = moduleContext.optString("className");//类名
        String other1 = moduleContext.optString("other1");//选择
        String other2 = moduleContext.optString("other2");//其他
        String content = moduleContext.optString("content");//内容
        String type = moduleContext.optString("type");//内容类型，0：纯文本内容，1：单张/多张纯图内容
        String imgs = moduleContext.optString("imgs");//图片内容
        String otherType = moduleContext.optString("otherType");//其他类型

        // Resets the download counter so showShare counts this batch from zero.
        shareCount = 0;
        dealImage(packName, className, other1, other2, content, type, imgs, otherType);

    }

    /**
     * Builds the share from type and imgs. Type 1 parses imgs into images, then either starts
     * downloads for remote images or builds Uris for local files; any other type goes straight to
     * shareMsg with no images.
     */
    private void dealImage(final String packName, final String className, final String other1, final String other2, final String content, final String type, final String imgs, final String otherType) {
        // 有uris时用ACTION_SEND_MULTIPLE，否则用ACTION_SEND
        ArrayList<Uri> uris = new ArrayList<Uri>();
        boolean isNet = false;
        if ("1".equals(type)) {
            //代表图片 
            images.clear(); 
            try { 
                JSONArray array = new JSONArray(imgs);
                for (int i = 0; i < array.length(); i++) { 
                    String img = (String) array.get(i); 
                    images.add(img); 
                 } 
            } catch (JSONException e) {                
               e.printStackTrace(); 
               Log.d(TAG, "dealImage//: "+ e.getLocalizedMessage());
             } 
               Log.d(TAG, "dealImage: "+images.size()); 
            for (String path : images) { 
                Log.d(TAG, "dealImage--: "+path);

                // A single http or https entry sends the whole list down the download path, so
                // local paths in a mixed list also go through getShareBitmap.
                if (path.startsWith("http://") || path.startsWith("https://")) { 
                       isNet = true; 
                       break; 
                 } 
            }
    
            //每张网络图片用单独线程下载，再记录数量
            if (isNet) {
                    // Each image gets its own thread; showShare counts the results and sends the
                    // share once all have reported, so this branch returns without calling
                    // shareMsg.
                    for (final String path : images) { 
               new Thread(new Runnable() { 
                  @Override
                  public void run() { 
                      getShareBitmap(path, packName, className, other1, other2, content, type, otherType); 
                   } 
                  }).start(); 
                 } 
                return; 
             } 
              Uri shareImageUri = null; 
            try {
                  //分享朋友圈只取第一张图片
                  if ("com.tencent.mm.ui.tools.ShareToTimeLineUI".equals(className)) {
                   //targetSdk和系统版本都>=24时通过MediaStore获取Uri，否则直接用文件路径
                   ApplicationInfo applicationInfo = context.getApplicationInfo();  
                   // For the timeline class only the first image is used, stored in shareImageUri,
                   // and uris stays empty, so shareMsg chooses ACTION_SEND.
                   int targetSDK = applicationInfo.targetSdkVersion;  
                   if(targetSDK >= Build.VERSION_CODES.N && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){  
                       shareImageUri = Uri.parse( MediaStore.Images.Media.insertImage(context.getContentResolver(), new File(images.get(0)).getAbsolutePath(), "pangu", null) );  
                }else{  
                        shareImageUri = Uri.fromFile(new File(images.get(0)));  
                   }  
            } else { 
                    // For any other target, each local path becomes one Uri by the same API-level
                    // rule, so two files give two Uris and shareMsg chooses ACTION_SEND_MULTIPLE.
                    for (String path : images) { 
                  ApplicationInfo applicationInfo = context.getApplicationInfo();  
                  int targetSDK = applicationInfo.targetSdkVersion;  
                   Uri uri = null;  
                  if(targetSDK >= Build.VERSION_CODES.N && Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){  
                       uri = Uri.parse( MediaStore.Images.Media.insertImage(context.getContentResolver(), new File(path).getAbsolutePath(), "pangu", null) );  
                       }else{  
                           uri = Uri.fromFile(new File(path));  
                     }  
                       uris.add(uri); 
                 } 
            } 
            Toast.makeText(context,"dealImage--uris.size()="+ uris.size(), Toast.LENGTH_SHORT).show();
        } catch (FileNotFoundException e) {
           // insertImage throws FileNotFoundException for a missing file; the loop stops there,
           // and the share still proceeds with the Uris collected before the failure.
           Log.d("test", "exception" + e.getLocalizedMessage());
           Toast.makeText(context, "dealImage--exception"+e.getLocalizedMessage(), Toast.LENGTH_LONG).show();
         }
            shareMsg(packName, className, other1, other2, content, type, otherType, uris, shareImageUri);         
    } else { 
            // Non-image types share without images, so shareMsg receives an empty list and uses
            // ACTION_SEND.
            shareMsg(packName, className, other1, other2, content, type, otherType, uris, null);      
     }
    }

    @SuppressLint("NewApi")
    private void shareMsg(String packageName, String className, String other1,
                          String other2, String content,
                          String type, String otherType, ArrayList<Uri> uris,
                          Uri shareImageUri) {
        try {     
            final Intent intent = new Intent();      
            // A non-empty list selects ACTION_SEND_MULTIPLE; text shares and timeline shares pass
            // an empty list and get ACTION_SEND.
            if (uris.size() > 0) {            
                intent.setAction(Intent.ACTION_SEND_MULTIPLE);            
                Toast.makeText(context,"ACTION_SEND_MULTIPLE", Toast.LENGTH_SHORT).show();
            } else { 
                intent.setAction(Intent.ACTION_SEND);            
                Toast.makeText(context,"ACTION_SEND", Toast.LENGTH_SHORT).show();
            }       
            // Type 0 sends content as plain text; type 1 sends images, either the single
            // shareImageUri for the timeline class or the Uri list otherwise. Other type values
            // set no MIME type.
            if ("0".equals(type)) {            
                intent.setType("text/plain");            
                intent.putExtra(Intent.EXTRA_TEXT, content);            
                Toast.makeText(context,"发送的是文字", Toast.LENGTH_SHORT).show();
            } else if ("1".equals(type)) {    				
                    intent.setType("image/*");     				
                     if ("com.tencent.mm.ui.tools.ShareToTimeLineUI".equals(className)) {  					
                       intent.putExtra(Intent.EXTRA_STREAM, shareImageUri);    
                     } else { 
                              intent.putExtra(Intent.EXTRA_STREAM, uris);    
                         }
                    Toast.makeText(context, "发送的是图片", Toast.LENGTH_SHORT).show();}   
            // The timeline target also receives content under the Kdescription extra.
            if ("com.tencent.mm.ui.tools.ShareToTimeLineUI".equals(className)) {            
                intent.putExtra("Kdescription", content);        
            }   			
            // When other1 matches this literal, content is also put under sms_body.
            if ("QQ空间".equals(other1)) {           
                 intent.putExtra("sms_body", content);        
            }    
            Toast.makeText(context,"准备发送", Toast.LENGTH_SHORT).show();
            // other2 serves both as the subject and as the chooser title below.
            intent.putExtra(Intent.EXTRA_SUBJECT, other2);      
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);      
            // A non-empty packageName targets packageName/className directly, wrapped in a chooser
            // only when otherType is 1; an empty packageName shows a chooser over the apps that
            // accept the intent.
            if (!packageName.isEmpty()) {            
                intent.setComponent(new ComponentName(packageName, className));            
                Toast.makeText(context,"准备发送："+packageName, Toast.LENGTH_SHORT).show();
                if ("1".equals(otherType)) {                
                    Toast.makeText(context,"真正发送了1", Toast.LENGTH_SHORT).show();
                    context.startActivity(Intent.createChooser(intent, other2));            
                }else {                
                    Toast.makeText(context,"真正发送了2", Toast.LENGTH_SHORT).show();
                     context.startActivity(intent);             
                 }        
             }else {           
                  Toast.makeText(context,"真正发送了3", Toast.LENGTH_SHORT).show();
                  context.startActivity(Intent.createChooser(intent, other2));        
             }
        } catch (Exception e) {           
             Toast.makeText(context, "shareMsg--exception:"+e.getLocalizedMessage(), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Runs on a worker thread started by dealImage. It downloads path and decodes the stream; any
     * exception, or data BitmapFactory cannot decode, yields null.
     */
    public Bitmap getShareBitmap(String path, String packName, String className, String other1,
                                 String other2, String content,
                                 String type, String otherType) {
           Bitmap bitmap = null;
        try {
            URL url = new URL(path); 
            HttpURLConnection conn = (HttpURLConnection) url.openConnection(); 
            conn.setDoInput(true); 
            conn.connect();
            InputStream in = conn.getInputStream();
            bitmap = BitmapFactory.decodeStream(in);
            in.close();
            conn.disconnect();
        } catch (Exception e) { 
                bitmap = null; }        
        // A final copy is needed for the anonymous Runnable, which runs showShare on the main
        // thread so that shareCount and bitmaps are changed from one thread only.
        final Bitmap downloaded = bitmap;
        //交给主线程计数（下载失败也计入）、插入图库并分享
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                showShare(downloaded, packName, className, other1, other2, content, type, otherType);
            }
        });
        // dealImage's thread ignores this return value; the bitmap reaches the share only through
        // showShare.
        return bitmap;    
        }

        /**
         * Called once per started download, failed ones included. Example: three URLs with one
         * failure give counts 1, 2 and 3; at 3, which equals images.size(), the two stored bitmaps
         * become two Uris and the share is sent.
         */
        private void showShare(Bitmap bitmap, String packName, String className, String other1,
                           String other2, String content,
                           String type, String otherType) {
            shareCount++;
            if(bitmap != null) {
                bitmaps.add(bitmap);
            }
        if (shareCount == images.size()) {			ArrayList<Uri> uris = new ArrayList<Uri>();
            for (Bitmap myBitmap : bitmaps) {					
                // Each bitmap is inserted into the media store to get a content Uri that the
                // receiving app can read.
                uris.add(Uri.parse(MediaStore.Images.Media.insertImage(context.getContentResolver(),
                myBitmap, null, null)));				
            }			
            // The counter and bitmap list are reset before sending so the next batch starts empty.
            shareCount = 0;			
            if (bitmaps != null) {					
                  bitmaps.clear();			
             }			
            shareMsg(packName, className, other1, other2, content, type, otherType, uris, null);		
        }    
    }

    /**
     * 获取Cookie
     * @param moduleContext
     */
    public void jsmethod_getCookie(UZModuleContext moduleContext) {
        String url = moduleContext.optString("url");
        // createInstance must run before getInstance, which otherwise throws; sync flushes pending
        // cookies before they are read.
        CookieSyncManager.createInstance(mContext);
        CookieSyncManager.getInstance().sync();
        String cookie = null;
        CookieManager cookieManager = CookieManager.getInstance();
        cookie = cookieManager.getCookie(url);
        JSONObject object = new JSONObject();
        try {
            // With no cookie for the url, getCookie returns null, and org.json put with a null
            // value removes the key, so the reply has no cookie field.
            object.put("cookie", cookie);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        moduleContext.success(object, true);
    }

    /**
     * 获取App本体包名
     * @param pContext
     * @return
     */
    public String getPackName(Context pContext) {
        // Matches this process's pid against the running processes and returns that process name,
        // or an empty string when none matches.
        int pID = android.os.Process.myPid();//取得运行程序本体的pid（进程ID）
            String packName = "";
            ActivityManager am = (ActivityManager) pContext.getSystemService(Context.ACTIVITY_SERVICE);
            for (ActivityManager.RunningAppProcessInfo appProcess : am.getRunningAppProcesses()) {
                if (appProcess.pid == pID) {
                     packName = appProcess.processName;//获取包名
                    break;
                }
            }
        return packName;
    }

    /**
     * 获取APP渠道号
     * @param moduleContext
     */
    public void jsmethod_getChannel(UZModuleContext moduleContext){
        String metaString = moduleContext.optString("name");
        String metadata = getAppMetaData(context, metaString);
        try{
            JSONObject jsonObject=new JSONObject();
            // A missing entry gives null, which put drops, so the reply then has no metadata
            // field.
            jsonObject.put("metadata", metadata);
            moduleContext.success(jsonObject,true);
        }catch (Exception e){
        }
    }

    /**
     * 获取APP MetaData
     * @param context
     * @param name
     * @return
     */
    public static String getAppMetaData(Context context, String name) {
        // A null context or empty name returns null without querying the package manager.
        if ((context == null) || (TextUtils.isEmpty(name))) {
            return null;
        }
        String metadata = null;
        try {
            PackageManager packageManager = context.getPackageManager();
            if (packageManager != null) {
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                if (applicationInfo != null) {
                    if (applicationInfo.metaData != null) {
                        // Bundle.getString returns null when the stored value is not a string, so
                        // a numeric meta-data value reads as null.
                        metadata = applicationInfo.metaData.getString(name);
                    }
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return metadata;
    }

    @Override
    protected void onClean() {
        super.onClean();
        // Drops the stored write listener when the module is cleaned up so it is no longer held.
        if (writeTextListener!= null) {
            writeTextListener= null;
        }
    }

}
