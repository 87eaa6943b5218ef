/*
 * Keeps cart-style selections as strings of the form "id_count-id_count" in a preferences file
 * named CartCookieFile plus the current user id, with 0 when no user is found. Each edit follows
 * the same steps: read the string, parse it into a SparseArray keyed by id, change it, rebuild it
 * and save it. For the "cart" key only, add and remove also mirror the new string into the WebView
 * cookie through UWCookieManager. The uid-0 readers and merge let entries saved under uid 0 be
 * read, combined with another cart string and removed.
 */
package com.brarevio.alwaysnbbusinessbase.cookie;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;

import com.brarevio.alwaysnbbusinessbase.base.ApplicationConfig;
import com.brarevio.alwaysnbbusinessbase.beans.UserVo;
import com.brarevio.alwaysnbbusinessbase.http.HttpConstant;
import com.brarevio.alwaysnbbusinessbase.utils.SPUtils;

public class CartCookieManager {

    public static final String CRAT_COOKIE_FILE = "CartCookieFile";

    public static final String CRAT_COOKIE = "cart";//购物车Cookie

    public static final String CRAT_SELECT_COOKIE = "cartSelect";//选择的Cookie

    public static final String CRAT_HTTP_COOKIE = "cartHttp";//购物车Http

    /**
     * volatile so the double-checked locking in getInstance publishes the finished instance to
     * other threads.
     */
    private static volatile CartCookieManager instance;

    private CartCookieManager() {
    }

    public static CartCookieManager getInstance() {
        if (instance == null) {
            synchronized (CartCookieManager.class) {
                if (instance == null) {
                    instance = new CartCookieManager();
                }
            }
        }
        return instance;
    }

    protected Context getContext() {
        return ApplicationConfig.getInstance().getContext();
    }

    /**
     * 解析商品cookie
     *
     * @param storekey
     * @return
     */
    public SparseArray<Integer> resolveCookie(String storekey) {
        SparseArray<Integer> sparseArray = new SparseArray<>();
        if (!TextUtils.isEmpty(storekey)) {
            // Example: "3_2-7_1" gives {3:2, 7:1}. A segment without "_" is skipped. A repeated id
            // keeps its last count. A non-numeric part makes Integer.valueOf throw
            // NumberFormatException.
            String[] idsArray = storekey.split("-");
            for (String ids : idsArray) {
                if (!TextUtils.isEmpty(ids)) {
                    String[] idsTmp = ids.split("_");
                    if (idsTmp != null && idsTmp.length > 1) {
                        sparseArray.put(Integer.valueOf(idsTmp[0]), Integer.valueOf(idsTmp[1]));
                    }
                }
            }
        }
        return sparseArray;
    }

    /**
     * 将商品组装完之后加入cookie
     *
     * @param sparseArray
     * @return
     */
    public String markCookie(SparseArray sparseArray) {
        StringBuilder sb = new StringBuilder();
        // SparseArray keeps keys sorted, so the output is in ascending id order: {7:1, 3:2} gives
        // "3_2-7_1". An empty array gives "".
        int size = sparseArray.size();
        for (int i = 0; i < size; i++) {
            int id = sparseArray.keyAt(i);
            int amount = (int) sparseArray.get(id);
            sb.append(id);
            sb.append("_");
            sb.append(amount);
            if (i != size - 1) {
                sb.append("-");
            }
        }
        return sb.toString();
    }

    /**
     * 存储Cookie
     *
     * @param cookie
     */
    public void saveCookie(String objectKey, String cookie) {
        int uid = getUid();
        // The file is chosen per user: uid 12 writes to "CartCookieFile12", and an unknown user
        // writes to "CartCookieFile0".
        SPUtils.put(getContext(), CRAT_COOKIE_FILE + uid, objectKey, cookie);
    }

    /**
     * 获取Cookie
     *
     * @return
     */
    public String getCartCookie(String objectKey) {
        int uid = getUid();
        return (String) SPUtils.get(getContext(), CRAT_COOKIE_FILE + uid, objectKey, "");
    }

    /**
     * Always reads the uid-0 file, whoever is logged in.
     */
    public String getCratCookie0(String objectKey) {
        //单独获取Uid为0的值
        return (String) SPUtils.get(getContext(), CRAT_COOKIE_FILE + 0, objectKey, "");
    }

    public void removeCookie0(String objectKey) {
        //单独删除Uid为0的值
        SPUtils.remove(getContext(), CRAT_COOKIE_FILE + 0, objectKey);
    }

    /**
     * 获取当前用户Uid
     *
     * @return
     */
    public int getUid() {
        UserVo userVo = UserVo.get(getContext());
        if (userVo != null) {
            // Negative ids are clamped to 0, so they share the uid-0 file.
            return Math.max(userVo.getId(), 0);
        }
        return 0;
    }

    /**
     * 添加商品Cookie
     *
     * @param goodId
     * @param number
     */
    public void addCookie(String objectKey, int goodId, int number) {
        String cartCookie = getCartCookie(objectKey);
        SparseArray<Integer> sparseArray = resolveCookie(cartCookie);
        // Dropping the old entry first means the count is replaced, not added to, and the item is
        // moved to the front. Example: "3_2-7_1" with add(7, 5) saves "7_5-3_2".
        if (sparseArray.indexOfKey(goodId) >= 0) {
            sparseArray.remove(goodId);
        }
        //更新cookie
        String tempStr = markCookie(sparseArray);
        //拼接最新的cookie
        String newCookie = goodId + "_" + number;
        if (!TextUtils.isEmpty(tempStr)) {
            newCookie = newCookie + "-" + tempStr;
        }
        saveCookie(objectKey, newCookie);

        // Only the "cart" key is mirrored to the WebView; other keys such as cartSelect stay in
        // preferences only.
        if (CartCookieManager.CRAT_COOKIE.equals(objectKey)) {
            //商品加入购物车,Cookie同步保存
            UWCookieManager.getInstance().saveWebCookie(getContext(), HttpConstant.UW_BASE_URL, CartCookieManager.CRAT_COOKIE, newCookie);
        }

    }


    /**
     * 判断是否选中
     *
     * @param goodId：商品id
     * @return true : 被选中
     */
    public boolean isChecked(String objectKey, int goodId) {
        SparseArray<Integer> sparseArray = resolveCookie(getCartCookie(objectKey));
        if (sparseArray.indexOfKey(goodId) >= 0) {
            return true;
        }
        return false;
    }


    /**
     * 删除商品Cookie
     *
     * @param goodId
     */
    public void removeCookie(String objectKey, int goodId) {
        String cartCookie = getCartCookie(objectKey);
        SparseArray<Integer> sparseArray = resolveCookie(cartCookie);


        // Removing an absent id does nothing, but the string is still rebuilt and saved, which
        // puts it in id order.
        sparseArray.remove(goodId);

        String changeCarCookie = markCookie(sparseArray);
        saveCookie(objectKey, changeCarCookie);
        if (CartCookieManager.CRAT_COOKIE.equals(objectKey)) {
            //商品移出购物车,Cookie同步保存
            UWCookieManager.getInstance().saveWebCookie(getContext(), HttpConstant.UW_BASE_URL, CartCookieManager.CRAT_COOKIE, changeCarCookie);
        }

    }

    /**
     * 根据登录状态清除cookie
     */
    public void clear(String objectKey) {
        int uid = getUid();
        // Clears only the current user's file; the uid-0 file needs removeCookie0.
        SPUtils.remove(getContext(), CRAT_COOKIE_FILE + uid, objectKey);
    }


    /**
     * 获取购物车商品总数目
     *
     * @param objectKey
     */
    public int getCartCookieTotal(String objectKey) {
        SparseArray<Integer> sparseArray = resolveCookie(getCartCookie(objectKey));
        int count = 0;
        for (int i = 0; i < sparseArray.size(); i++) {
            // Unboxes each count; the values here come from resolveCookie, so none is null.
            int number = sparseArray.valueAt(i);
            count += number;
        }
        return count;
    }

    /**
     * 获取购物车商品种类数目
     *
     * @param objectKey
     */
    public int getCartCookieKindCount(String objectKey) {
        SparseArray<Integer> sparseArray = resolveCookie(getCartCookie(objectKey));

        return sparseArray.size();
    }

    /**
     * 获取单个商品数目
     *
     * @param objectKey
     * @param goodId
     * @return
     */
    public int getCookie(String objectKey, int goodId) {
        SparseArray<Integer> sp = resolveCookie(getCartCookie(objectKey));
        // SparseArray.get returns null for an absent id, which is mapped to 0.
        return null == sp.get(goodId) ? 0 : sp.get(goodId);
    }


    /**
     * 合并Cookie
     *
     * @param cookie0
     * @param cookie
     */
    public String merge(String cookie0, String cookie) {
        // Counts from cookie0 overwrite counts for the same id in cookie rather than being summed:
        // merge("3_1", "3_4-5_2") gives "3_1-5_2".
        SparseArray<Integer> toAddSp = resolveCookie(cookie0);
        SparseArray<Integer> sparseArray = resolveCookie(cookie);
        for (int i = 0; i < toAddSp.size(); i++) {
            int productId = toAddSp.keyAt(i);
            int num = toAddSp.valueAt(i);

            sparseArray.put(productId, num);
        }

        return markCookie(sparseArray);
    }
}
