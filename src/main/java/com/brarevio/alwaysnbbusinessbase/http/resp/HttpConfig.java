/*
 * Singleton that configures the shared HttpSettings. init stores the context. setEnvironment
 * records the release and debug environments and registers them with EnvironmentUtils. setDebug
 * switches to one of them, then pushes the base and auth URLs, the two cookie interceptors and the
 * log flag. The calls must come in that order, because the switch and the interceptors use the
 * stored context and the switch uses the stored environments. recycle clears everything, including
 * the singleton itself.
 */
package com.brarevio.alwaysnbbusinessbase.http.resp;

import android.content.Context;

import com.brarevio.alwaysnbbusinessbase.environment.EnvironmentUtils;
import com.brarevio.alwaysnbbusinessbase.environment.EnvironmentVo;
import com.brarevio.alwaysnbbusinessbase.http.HttpConstant;
import com.brarevio.alwaysnbbusinessbase.interceptor.AddCookiesInterceptor;
import com.brarevio.alwaysnbbusinessbase.interceptor.GetCookiesInterceptor;
import com.brarevio.urhttp.HttpSettings;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.util.Objects;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

public class HttpConfig {


    private EnvironmentVo mReleaseEnv;
    private EnvironmentVo mDebugEnv;
    private Context mContext;

    private HttpConfig() {
    }

    /**
     * volatile makes the double-checked locking in getInstance work, because other threads never
     * see a half-built instance.
     */
    private static volatile HttpConfig singleton = null;

    public static HttpConfig getInstance() {
        if (singleton == null) {
            synchronized (HttpConfig.class) {
                if (singleton == null) {
                    singleton = new HttpConfig();
                }
            }
        }
        return singleton;
    }

    /**
     * Only stores the context and returns this for chaining. It does not check for null.
     */
    public HttpConfig init(Context context) {
        this.mContext = context;
        return this;
    }

    public HttpConfig setEnvironment(EnvironmentVo releaseEnv, EnvironmentVo debugEnv) {
        mReleaseEnv = releaseEnv;
        mDebugEnv = debugEnv;
        EnvironmentUtils.initEnvironments(mReleaseEnv, mDebugEnv);
        return this;
    }

    /**
     * The environment switch runs before initHttp because initHttp reads HttpConstant's base
     * fields at the moment it runs. The log flag is committed in a separate step after that.
     */
    public HttpConfig setDebug(boolean isDebug) {
        if (isDebug) {
            initDebugUrl();
        } else {
            initReleaseUrl();
        }
        initHttp();
        HttpSettings
                .getInstance()
                .setShowLog(isDebug)
                .commit();
        return this;
    }

    /**
     * Uses the context stored by init, so init must come first. If building the factory fails,
     * null is handed to HttpSettings.
     */
    public HttpConfig setSSLSocketFactory(int[] certificates) {
        HttpSettings.getInstance().sslSocketFactory(getSSLSocketFactory(mContext, certificates));
        return this;
    }

    private void initReleaseUrl() {
        EnvironmentUtils.change(mContext, mReleaseEnv);
    }

    private void initDebugUrl() {
        EnvironmentUtils.change(mContext, mDebugEnv);
    }


    //注意这里的顺序,尽量不要改变
    private void initHttp() {
        HttpSettings.getInstance()
                .setBaseUrl(HttpConstant.UW_BASE_URL)   //必须
                .setAuthUrl(HttpConstant.UW_AUTH_BASE_URL) //单独的地址
                .addInterceptor(new AddCookiesInterceptor(mContext))  //添加拦截器
                .addInterceptor(new GetCookiesInterceptor(mContext))
                .commit();
    }

    /**
     * After this, getInstance creates a new instance, and init, setEnvironment and setDebug must
     * all be called again.
     */
    public void recycle() {
        HttpSettings.getInstance().recycle();
        mContext = null;
        mReleaseEnv = null;
        mDebugEnv = null;
        singleton = null;
    }

    /**
     * Builds a TLS socket factory whose trust store holds only the X.509 certificates read from
     * the given raw resource ids. A null context fails at once in requireNonNull. A null array
     * throws in the loop, and an empty array leaves the store with no entries.
     */
    public static SSLSocketFactory getSSLSocketFactory(Context context, int[] certificates) {
        Objects.requireNonNull(context, "context == null");

        try {
            CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
            KeyStore keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
            // Loading with null arguments creates an empty store. The store must be initialised
            // this way before entries can be added.
            keyStore.load(null, null);

            InputStream certificate;
            int i = 0;
            for (int certificateRes : certificates) {
                certificate = context.getResources().openRawResource(certificateRes);
                // Aliases are the running index as text, "0", "1" and so on, so each certificate
                // gets its own entry.
                keyStore.setCertificateEntry(String.valueOf(i++), certificateFactory.generateCertificate(certificate));
                if (certificate != null) {
                    certificate.close();
                }
            }

            final SSLContext sslContext = SSLContext.getInstance("TLS");
            TrustManagerFactory trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustManagerFactory.init(keyStore);
            // No key managers are passed, so no client certificate is offered. Only the trust
            // managers built from the store are used.
            sslContext.init(null, trustManagerFactory.getTrustManagers(), new SecureRandom());
            return sslContext.getSocketFactory();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (CertificateException e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyStoreException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        }
        // Reached only after one of the checked exceptions above has been caught and printed.
        return null;
    }
}
