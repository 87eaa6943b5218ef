/*
 * Routes a URL string to a screen or to another app, and reports whether the URL was handled.
 * interceptUri runs a fixed chain: the optional custom hook, a reflective lookup of a JumpVo
 * subclass for schema URLs, phone and mail links, other apps by scheme, a request-code check, and
 * finally the hook's after step. A schema URL's path becomes a class name under the app package.
 * The loaded JumpVo gets the request code and extra intent before it starts its screen. The schema
 * and the hook are state shared on one lazily created instance, and getUrlParameter and
 * putToIntent turn a query string into intent extras.
 */
package com.brarevio.alwaysnbbusinessbase.jbInterceper;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.brarevio.alwaysnbbusinessbase.utils.LogUtils;
import com.brarevio.alwaysnbbusinessbase.utils.StringUtils;
import com.google.i18n.phonenumbers.PhoneNumberMatch;
import com.google.i18n.phonenumbers.PhoneNumberUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Locale;
import java.util.Set;

/**
 * @Describe:jB路由拦截处理类
 */

public class JBInterceptor {
    private String TAG = JBInterceptor.class.getSimpleName();
    /**
     * volatile so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    private static volatile JBInterceptor instance;
    private String schema = "urwork";
    private final String divider = "://";
    /**
     * Optional hook set through setJbAbstractCustomInterceptor; while it is null, the first and
     * last steps of interceptUri are skipped.
     */
    private JBAbstractCustomInterceptor jbAbstractCustomInterceptor;

    private JBInterceptor() {

    }

    public static JBInterceptor getInstance() {
        if (instance == null) {
            synchronized (JBInterceptor.class) {
                if (instance == null) {
                    instance = new JBInterceptor();
                }
            }
        }
        return instance;
    }

    /**
     * 1.先交给自定义拦截器处理
     * 2.其次尝试原生界面跳转
     * 3.再处理系统链接（电话、邮件）
     * 4.再查是否是其他应用
     * 5.最后交给自定义拦截器的后续处理
     * @param context 上下文activity
     * @param url 跳转地址
     * @param isLogin 需要登录
     * @param requestCode 请求码
     */
    public boolean interceptUri(Context context, String url, int requestCode, boolean isLogin) {
        // A true from the hook ends routing before any built-in step runs.
        if(jbAbstractCustomInterceptor!=null){
          if (jbAbstractCustomInterceptor.customInterceptor(context,url,isLogin)){
              return true;
          }
        }
        if (nativeImp(context, url, isLogin, null, requestCode)) {
            return true;
        }
        // Reached only when nativeImp returned false, which it also does after its fallback
        // launch, so a schema URL can still reach this step.
        if (systemLink(context, url, isLogin,requestCode)) {
            return true;
        }
        if (isOtherApp(url)) {
            toOtherApp(context, url,requestCode);
            return true;
        }

        // Request code 0 makes the method report false for URLs not handled above, without
        // consulting the after hook.
        if(redirect(url, requestCode)){
            return false;
        }
        if(jbAbstractCustomInterceptor!=null){
           return jbAbstractCustomInterceptor.afterInterceptor(context,url,isLogin);
        }
        // Without a hook, URLs that no step handled are still reported as handled.
        LogUtils.d("interceptUri(true)",url);
        return true;
    }

    public boolean interceptUri(Activity context, String url,int requestCode) {
        return interceptUri(context,url,requestCode,false);
    }


    public boolean interceptUri(Activity context, String url) {
        // Passes request code 7, which is neither 0 nor 2, so the code alone triggers neither the
        // redirect check nor the phone branch.
        return interceptUri(context,url,7,false);
    }


    /**
     * The check uses the literal urwork prefix rather than getSchema(), so after setSchema a URL
     * with the new schema counts as another app here if nativeImp did not handle it.
     */
    private boolean isOtherApp(String url){
        boolean knownScheme = false;
        knownScheme = url.startsWith("http://");
        knownScheme = knownScheme || url.startsWith("https://");
        knownScheme = knownScheme || url.startsWith("urwork://");
        knownScheme = knownScheme || url.startsWith("ftp://");
        return url.contains(divider) && !knownScheme;
    }
    private void toOtherApp(Context context,String url,int requestCode ){
        // requestCode is not used; the view intent is started with startActivity, and any failure,
        // such as no matching activity, is swallowed.
        try {
            Intent intent;
            Uri uri = Uri.parse(url);
            intent = new Intent(Intent.ACTION_VIEW, uri);
            context.startActivity(intent);
        } catch (Exception e) {
        }
    }

    private boolean redirect(String url,int requestCode){
        if( requestCode == 0 ){
            LogUtils.d("interceptUri(false) "+requestCode,url);
            return true;
        }else{
            return false;
        }
    }
    public boolean nativeImp(Context context,String url,Intent intent){
       return  nativeImp(context, url, false, intent, -1);
    }
    public boolean nativeImp(Context context,String url,Intent intent,int requestCode){
        return  nativeImp(context, url, false, intent, requestCode);
    }

    public boolean nativeImp(Context context,String url){
        return  nativeImp(context, url, false, null, -1);
    }
    public boolean nativeImpWithSchema(Context context,String url,Intent intent){
        return  nativeImp(context, JBInterceptor.getInstance().getSchema() + url, false, intent, -1);
    }
    public boolean nativeImpWithSchema(Context context,String url,Intent intent,int requestCode){
        return  nativeImp(context, JBInterceptor.getInstance().getSchema() + url, false, intent, requestCode);
    }
    public boolean nativeImpWithSchema(Context context,String url){
        return  nativeImp(context, JBInterceptor.getInstance().getSchema() + url, false, null, -1);
    }

    /**
     * 原生的界面跳转
     * @param context 上下文
     * @param url 地址
     * @param isLogin 是否需要登录
     * @param intent  额外添加的intent extra和标识
     * @param requestCode 请求码
     */
    public boolean nativeImp(Context context, String url, boolean isLogin, Intent intent,int requestCode) {
        if (!TextUtils.isEmpty(url) && url.startsWith(getSchema())) {
            int len = url.length();
            // The second test always holds when '?' is found, so any query string is cut off
            // before the class name is built.
            if (url.indexOf("?") != -1 && url.indexOf("?") < url.length()) {
                len = url.indexOf("?");
            }
            // Slashes become underscores because all path segments form one class name.
            String newUrl = url.substring(getSchema().length(), len).replace("/", "_");
            Class cls = null;
            String className = context.getApplicationContext().getPackageName();
            //去掉.dev
            if(className.endsWith(".dev")){
                className = className.substring(0,className.length()-4);
            }
            className = TextUtils.concat(className, ".jumpBeans", ".JumpTo", newUrl).toString();
            try {
                cls = Class.forName(className);
                // The loaded class must be a JumpVo with an accessible no-argument constructor; a
                // ClassCastException from any other class is not among the caught types.
                JumpVo jb = (JumpVo) cls.newInstance();
                jb.setRequestCode(requestCode);
                jb.setIntent(intent);
                // The JumpVo's own result is returned; the request code and extra intent are set
                // first so it can use them while starting.
                return jb.startActiviy(context,url,isLogin);
            } catch (ClassNotFoundException e) {
                // A missing or unconstructible class falls back to exception(), and the method
                // then returns false.
                exception(context,url,intent,requestCode);
                e.printStackTrace();
            } catch (InstantiationException e) {
                exception(context,url,intent,requestCode);
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                exception(context,url,intent,requestCode);
                e.printStackTrace();
            }
        }
        return false;
    }

    private void exception(Context context,String url,Intent intent,int requestCode){
        // Only an intent with an explicit component is launched as the fallback; from an Activity
        // it is started for result with the given request code.
        if(intent!=null && intent.getComponent()!=null){
            //如果构造到intent 有Component就直接跳转
            if(context instanceof Activity){
                ((Activity) context).startActivityForResult(intent,requestCode);
            }else{
                context.startActivity(intent);
            }
        }else{

            LogUtils.d( "还未实现 "+url+" 跳转");
            // The toast appears only when LogUtils reports debug mode; otherwise the unhandled URL
            // is only logged.
            if(LogUtils.isDebug()) {
                Toast.makeText(context, "还未实现 " + url + " 跳转", Toast.LENGTH_LONG).show();
            }
        }
    }

    public HashMap<String, String> getUrlParameter(String url) {
        return getUrlParameter(url,null,null);
    }

    /**
     * 得到url上的参数
     * @param url
     * @return
     */
    public HashMap<String, String> getUrlParameter(String url,String[]argsFrom,String[]argsTo) {
        HashMap<String, String> params = new HashMap<String, String>();
        if (TextUtils.isEmpty(url)) {
            return params;
        }
        // Worked example: "x?a=1&name=a%20b&c&a=2" yields a=2 and name="a b"; "c" has no '=' and
        // is skipped, and the later a replaces the earlier one.
        if (url.indexOf("?") != -1 && url.indexOf("?") < url.length()) {
            String parameters = url.substring(url.indexOf("?") + 1);
            String[] arrayPar = null;
            if(TextUtils.isEmpty(parameters)){
                arrayPar = null;
            }else{
                arrayPar = parameters.split("&");
            }
            if (arrayPar == null || arrayPar.length == 0) {
                return params;
            }
            for (int i = 0; i < arrayPar.length; i++) {
                // Only the text between the first and second '=' is kept as the value, so "k=v=w"
                // gives k=v.
                String[] onePar = arrayPar[i].split("=");
                if (null == onePar || onePar.length <= 1) {
                    continue;
                }
                try {
                    String val = onePar[1];
                    String key = onePar[0];
                    // A lone "%" would make URLDecoder throw, so it is replaced by "%25", which
                    // decodes to "%".
                    if(val.equals("%")) {
                        val = "%25";
                    }
                    // Other malformed escapes throw IllegalArgumentException, which the catch
                    // below logs, dropping only that pair.
                    val = URLDecoder.decode(val, "UTF-8");
                    Boolean inArgsFrom = StringUtils.inArrays(argsFrom, val );
                    // A decoded value listed in argsFrom is replaced by the argsTo entry at the
                    // same index, only when both arrays are given and have equal length.
                    if(inArgsFrom && argsFrom!=null && argsTo!=null && argsFrom.length == argsTo.length){
                        int index = StringUtils.arraysIndexOf(argsFrom, val);
                        val = argsTo[index];
                    }
                    params.put(key, val);
                } catch (UnsupportedEncodingException | IllegalArgumentException e) {
                    e.printStackTrace();
                }
            }
        }
        return params;
    }


    public void putToIntent(HashMap<String, String> map, Intent intent) {
        // A null map adds nothing; otherwise each entry becomes a String extra and overwrites any
        // extra with the same key.
        if (map == null) {
            return;
        }
        Set<String> keySet = map.keySet();
        for (String string : keySet) {
            intent.putExtra(string, map.get(string));
        }
    }

    private boolean systemLink (final Context context, String url, boolean isLogin, int requestCode){
        // Request code 2 sends any URL through the phone path, not only those starting with
        // "tel:".
        if(requestCode == 2 || url.startsWith("tel:")){
            // The first possible number found, with the device locale's country as default region,
            // replaces the URL as "tel:" plus its raw text; with no match the URL is dialed as
            // given.
            Iterable<PhoneNumberMatch> matches = PhoneNumberUtil.getInstance().findNumbers(url, Locale.getDefault().getCountry(), PhoneNumberUtil.Leniency.POSSIBLE, Long.MAX_VALUE);
            if(matches!=null && matches.iterator().hasNext()){
                PhoneNumberMatch match = matches.iterator().next();
                url = TextUtils.concat("tel:", match.rawString()).toString();
            }
            final String dialUrl = url;
            PermissionManager.PermissionResult permissionResult = new PermissionManager.PermissionResult() {
                @Override
                public void permissionResult(int requestCode, String[] permissions, int[] grantResults) {
                    // This requestCode is the callback's parameter, not the outer one;
                    // PermissionManager passes 0, so grantResults[0] for the single CALL_PHONE
                    // entry is checked.
                    if (grantResults[requestCode] == PackageManager.PERMISSION_GRANTED) {
                        Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(dialUrl));
                        context.startActivity(intent);
                    }
                }
            };
            // A non-Activity context requests nothing and nothing is dialed, yet the method still
            // reports the URL as handled.
            if(context instanceof Activity){
                PermissionManager.getInstance().applyPermission(((Activity) context)
                        ,new String[] {Manifest.permission.CALL_PHONE}
                ,permissionResult);
            }

            return true;
        }else if(url.startsWith("mailto:")){
            // A mailto URL opens a compose screen through ACTION_SENDTO with the URL as data.
            Intent data=new Intent(Intent.ACTION_SENDTO);
            data.setData(Uri.parse(url));
            context.startActivity(data);
            return true;
        }
        return false;
    }

    public String getSchema() {
        return TextUtils.concat(schema, divider).toString();
    }

    public void setSchema(String schema) {
        this.schema = schema;
    }

    public JBAbstractCustomInterceptor getJbAbstractCustomInterceptor() {
        return jbAbstractCustomInterceptor;
    }

    /**
     * Returns this so the singleton can be configured in a chained call.
     */
    public JBInterceptor setJbAbstractCustomInterceptor(JBAbstractCustomInterceptor jbAbstractCustomInterceptor) {
        this.jbAbstractCustomInterceptor = jbAbstractCustomInterceptor;
        return this;
    }
}
