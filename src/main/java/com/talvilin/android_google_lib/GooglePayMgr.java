/*
 * Wraps Google Play Billing for one-time in-app products and relays each outcome to a message
 * committer as a JSON string or a failure code. init builds the BillingClient with a purchase
 * listener and connects. A successful setup sets the ready flag and queries owned purchases, which
 * are each verified in the background and consumed. querySkuDetailsAsync returns price listings
 * keyed back to app product ids, and launchBillingFlow looks up one product and then opens the
 * payment screen with the caller's order id placed in the account identifier field. The client,
 * activity, committer, last product details and found purchases are static and shared, so init
 * must run before any other call.
 */
package com.talvilin.android_google_lib;

import android.app.Activity;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ConsumeParams;
import com.android.billingclient.api.ConsumeResponseListener;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.ProductDetailsResponseListener;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.PurchasesResponseListener;
import com.android.billingclient.api.PurchasesUpdatedListener;
import com.android.billingclient.api.QueryProductDetailsParams;
import com.android.billingclient.api.QueryPurchasesParams;
import com.google.common.collect.ImmutableList;
import com.talvilin.android_google_lib.Order.OrderMgr;
import com.talvilin.sdk_common_lib.MJSDK;
import com.talvilin.sdk_common_lib.MJSDK_Common.AppLog;
import com.talvilin.sdk_common_lib.MJSDK_Common.MJSDK_PhpapiCommonLib_trace_sdkStep;
import com.talvilin.sdk_common_lib.MJSDK_MsgDispather._IMJSDK_MsgCommiter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Apart from queryPurchases, every member is static, so all callers share one billing client and
 * one set of cached product and purchase data.
 */
public class GooglePayMgr {
    public static final String TAG= "GooglePayMgr";

    /**
     * Receives success JSON and failure codes for payments. The purchase listener and
     * launchBillingFlow call it directly, so it must be assigned before payments start;
     * handlePurchase checks it for null first.
     */
    public static _IMJSDK_MsgCommiter _commiter=null;
    /**
     * Stays null until init builds it; every query, launch and consume call goes through this one
     * client.
     */
    private static BillingClient billingClient=null;
    /**
     * Used both to build the client and as the host activity for the payment screen.
     */
    private static Activity activity = null;
    private static PurchasesUpdatedListener purchasesUpdatedListener = null;
    /**
     * Set true only when setup finishes with OK; this class never sets it back to false, and
     * launchBillingFlow refuses to pay while it is false.
     */
    private static boolean bCanPay=false;
    /**
     * Reconnect attempts left after a disconnect; init sets it to 3, so three disconnects each
     * trigger a reconnect and a fourth only traces an init error.
     */
    public static int maxReTry;

    /**
     * Product details from the latest OK lookup in launchBillingFlow. Its first entry prices every
     * later order record, consume message and verify message, including those for purchases found
     * by queryPurchasesAsync.
     */
    public static List<ProductDetails> vSkuDetailsList;
    /**
     * Purchased entries found by queryPurchasesAsync; this class only appends to it, so each
     * successful setup can add the same purchase again.
     */
    public static List<Purchase> curPurchases = new ArrayList<>();
    /**
     * Copied unchanged into the consume-success message; this class only reads it.
     */
    public static String extension="";

    //初始化
    public static void init(Activity act) {
        // Must be stored before the builder below runs, because the builder and the later payment
        // screen both use it.
        activity=act;
        //商品状态监听
        purchasesUpdatedListener = new PurchasesUpdatedListener() {
            @Override
            public void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
                AppLog.e(TAG, "billingResult.getResponseCode()=" + billingResult.getResponseCode());
                // Only entries in the PURCHASED state are recorded and consumed; pending or other
                // states fall through the loop silently.
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
                    for (Purchase purchase : purchases) {
                        if (purchase!=null && purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
                            // The order id read from the account identifier is the _order_id that
                            // launchBillingFlow put there.
                            MJSDK_PhpapiCommonLib_trace_sdkStep.getInstance().sdkStepReport(MJSDK_GoogleLibEventCode.C_User_Pay_Suc,"【谷歌支付-支付-成功】\n{\n订单号="+purchase.getAccountIdentifiers().getObfuscatedAccountId()+"\n}");
                            //新增订单
                            if(vSkuDetailsList!=null && vSkuDetailsList.size()>0){
                                ProductDetails skuDetails = vSkuDetailsList.get(0);
                                OrderMgr.addOrder(purchase.getAccountIdentifiers().getObfuscatedAccountId(),
                                        (skuDetails.getOneTimePurchaseOfferDetails().getPriceAmountMicros())*1.0/1000000,
                                        skuDetails.getOneTimePurchaseOfferDetails().getPriceCurrencyCode(),
                                        purchase.getOriginalJson(),
                                        purchase.getSignature());
                            }else{
                                // With no cached details, the order is still recorded, with amount
                                // 0.0 and currency USD.
                                OrderMgr.addOrder(purchase.getAccountIdentifiers().getObfuscatedAccountId(),
                                        0.0,
                                        "USD",
                                        purchase.getOriginalJson(),
                                        purchase.getSignature());
                            }
                            // Consumption runs after the order record is added, so the order
                            // exists even if consuming later fails.
                            handlePurchase(purchase);
                        }
                    }
                } else if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.USER_CANCELED) {
                    //取消付款的回调
                    _commiter.commitFail(MJSDK_GoogleLibError.C_Google_Pay_Fail,"支付取消");
                    // A cancel reaches _commiter with the same failure code as any other failure;
                    // only the trace event tells them apart.
                    MJSDK_PhpapiCommonLib_trace_sdkStep.getInstance().sdkStepReport(MJSDK_GoogleLibEventCode.C_User_Pay_Cancel,"支付取消");
                } else {
                    //失败付款的回调
                    _commiter.commitFail(MJSDK_GoogleLibError.C_Google_Pay_Fail,"支付失败, billingResult.getResponseCode()="+billingResult.getResponseCode());
                    // Reached for every other response code, and also for OK with a null purchase
                    // list.
                    MJSDK_PhpapiCommonLib_trace_sdkStep.getInstance().sdkStepReport(MJSDK_GoogleLibEventCode.C_User_Pay_Fail,"支付失败, billingResult.getResponseCode()="+billingResult.getResponseCode());
                }
            }
        };

        //创建支付对象
        billingClient = BillingClient.newBuilder(activity).setListener(purchasesUpdatedListener).enablePendingPurchases().build();

        //查询漏单等
        maxReTry=3;
        // Connecting is asynchronous, so bCanPay is still false when init returns, and a payment
        // attempted now fails and triggers another connect.
        startConnection();
    }

    /**
     * Starts an asynchronous connection. A disconnect retries while maxReTry is above zero, and a
     * setup with OK marks the client ready and queries owned purchases; an exception from starting
     * is traced, not thrown.
     */
    private static void startConnection(){
        try{
            MJSDK_PhpapiCommonLib_trace_sdkStep.getInstance().sdkStepReport(10499,"startConnection, GooglePayMgr.maxReTry: "+ GooglePayMgr.maxReTry);
            billingClient.startConnection(new BillingClientStateListener() {
                @Override
                public void onBillingServiceDisconnected() {
                    //当连接不上时的回调,你可以在这里重新连接
                    AppLog.e(TAG, "onBillingServiceDisconnected");
                    // The count is decremented before reconnecting, so with 3 attempts left the
                    // fourth disconnect in a row is the one that gives up and traces the init
                    // error.
                    if(GooglePayMgr.maxReTry>0){
                        GooglePayMgr.maxReTry--;
                        AppLog.e(TAG, "onBillingServiceDisconnected");
                        startConnection();
                    }else{
                        MJSDK_PhpapiCommonLib_trace_sdkStep.getInstance().sdkStepReport(MJSDK_GoogleLibEventCode.C_Google_Init_Error,"onBillingServiceDisconnected, GooglePayMgr.maxReTry: "+ GooglePayMgr.maxReTry);
                    }
                }
                @Override
                public void onBillingSetupFinished(BillingResult billingResult) {
                    AppLog.e(TAG, "billingResult.getResponseCode()=" + billingResult.getResponseCode()  +
                            ", billingResult.getDebugMessage()" + billingResult.getDebugMessage());
                    if (billingResult.getResponseCode() ==  BillingClient.BillingResponseCode.OK) {
                        // The only place the ready flag becomes true.
                        GooglePayMgr.bCanPay=true;
                        AppLog.e(TAG, "The BillingClient is ready");
                        // Every successful setup, including setups after reconnects, reruns the
                        // owned-purchase query.
                        queryPurchasesAsync();
                    }else{
                        MJSDK_PhpapiCommonLib_trace_sdkStep.getInstance().sdkStepReport(MJSDK_GoogleLibEventCode.C_Google_Init_Error,"onBillingSetupFinished!!! billingResult.getResponseCode()="+ billingResult.getResponseCode());
                    }
                }
            });
        }catch (Exception e){
            // The exception is swallowed after tracing; bCanPay keeps its old value.
            e.printStackTrace();
            MJSDK_PhpapiCommonLib_trace_sdkStep.getInstance().sdkStepReport(MJSDK_GoogleLibEventCode.C_Google_Other_Error,"startConnection err!!! e.getMessage()="+ e.getMessage());
        }
    }

    //查询漏单等
    public static void queryPurchasesAsync() {

        // For each owned purchase in the PURCHASED state, it is cached, traced, scheduled for
        // background verification and consumed; other states are only logged.
        final PurchasesResponseListener purchasesResponseListener = new PurchasesResponseListener() {
            @Override
            public void onQueryPurchasesResponse(BillingResult billingResult,
                                                 List<Purchase> purchasesResult) {
                // 处理购买结果
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK && purchasesResult != null) {
                    AppLog.e(TAG, "purchasesResult.size = " + purchasesResult.size());
                    for (Purchase purchase : purchasesResult) {
                        MJSDK_PhpapiCommonLib_trace_sdkStep.getInstance().sdkStepReport(MJSDK_GoogleLibEventCode.C_Google_queryPurchasesAsync,"漏单PurchaseState="+purchase.getPurchaseState());
                        if (purchase!=null && purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {

                            //保存当前未上报的订单
                            GooglePayMgr.curPurchases.add(purchase);

                            // The map is built only to trace the purchase fields; it is not sent
                            // anywhere else.
                            Map<String, Object> data = new HashMap<String, Object>();
                            data.put("order_id", purchase.getAccountIdentifiers().getObfuscatedAccountId());
                            data.put("json_data", purchase.getOriginalJson());
                            data.put("signature", purchase.getSignature());
                            MJSDK_PhpapiCommonLib_trace_sdkStep.getInstance().sdkStepReport(MJSDK_GoogleLibEventCode.C_Google_queryPurchasesAsync,"漏单 msg="+data.toString());

                            // Verification is sent about five seconds later from its own thread,
                            // independently of the consume started on the next line.
                            autoVerify(purchase);
                            handlePurchase(purchase);
                        } else {
                            AppLog.e(TAG, "purchase.getPurchaseState() = " + purchase.getPurchaseState());
                        }
                    }

                } else {
                    AppLog.e(TAG, "queryPurchases error! code=" + billingResult.getResponseCode()  +
                            ", DebugMessage=" + billingResult.getDebugMessage());
                }
            }
        };

        // Only INAPP purchases are requested, matching the product type used for lookups and
        // payments.
        QueryPurchasesParams currentPurchasesList =
                QueryPurchasesParams.newBuilder()
                        .setProductType(BillingClient.ProductType.INAPP)
                        .build();

        // Returns at once; results arrive on the listener above.
        billingClient.queryPurchasesAsync(
                currentPurchasesList,
                purchasesResponseListener
        );
    }

    /**
     * Sends {"purchases":[...]} with order_id, json_data and signature for each cached purchase;
     * with none cached, the list is empty. Being an instance method, it needs an object of this
     * class.
     */
    public void queryPurchases() {
        // The list of maps is converted by the JSONObject constructor below into a JSON array of
        // objects.
        List<Map<String, Object>> purchasesList = new ArrayList<>();
        if(GooglePayMgr.curPurchases.size()>0){
            for(int i=0; i<GooglePayMgr.curPurchases.size(); i++){
                Purchase p = GooglePayMgr.curPurchases.get(i);
                Map<String, Object>  itemMap = new HashMap<String, Object> ();
                itemMap.put("order_id", p.getAccountIdentifiers().getObfuscatedAccountId());
                itemMap.put("json_data", p.getOriginalJson());
                itemMap.put("signature", p.getSignature());
                purchasesList.add(itemMap);
            }
        }
        Map<String, Object> data = new HashMap<String, Object>();
        data.put("purchases", purchasesList);
        JSONObject response = new JSONObject(data);
        //返回消息给Unity
        _commiter.commitCallbackMsg(String.valueOf(response));
    }

    //通过id/type获取商品详情
    public static void querySkuDetailsAsync(JSONArray product, final _IMJSDK_MsgCommiter commiter) {

        // Each element of product must be an object with string keys pay_product_id and
        // app_product_id.
        AppLog.e(TAG, "product=" +product.toString());

        // Maps store product id to app product id so results can be labelled; a repeated store id
        // keeps the last app id.
        final Map<String, String> proMap = new HashMap<>();
        List<QueryProductDetailsParams.Product> skuList = new ArrayList<>();
        // A missing key or a non-object element throws, which reports failure and returns before
        // any store query is made.
        try {
            for(int i=0; i<product.length(); i++){
                JSONObject obj = product.getJSONObject(i);
                proMap.put(obj.getString("pay_product_id"), obj.getString("app_product_id"));
                skuList.add(QueryProductDetailsParams.Product.newBuilder()
                        .setProductId(obj.getString("pay_product_id"))
                        .setProductType(BillingClient.ProductType.INAPP)
                        .build()
                );
            }
        }catch (JSONException e){
            e.printStackTrace();
            MJSDK_PhpapiCommonLib_trace_sdkStep.getInstance().sdkStepReport(MJSDK_GoogleLibEventCode.C_Google_QuerySkuDetailsAsync_Fail,"querySkuDetailsAsync skuList err!!! e.getMessage()="+ e.getMessage());
            commiter.commitFail(MJSDK_GoogleLibError.C_Google_querySkuDetailsAsync_Fail, "querySkuDetailsAsync skuList err!!! e.getMessage()=" + e.getMessage());
            return;
        }
        AppLog.e(TAG, "skuList=" +skuList.toString());

        // 异步查询商品信息列表
        QueryProductDetailsParams queryProductDetailsParams =
                QueryProductDetailsParams.newBuilder()
                        .setProductList(skuList)
                        .build();

        // Results go to the commiter parameter, not to _commiter.
        billingClient.queryProductDetailsAsync(
                queryProductDetailsParams,
                new ProductDetailsResponseListener() {
                    @Override
                    public void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> skuDetailsList) {
                        // Any response code other than OK is reported as failure with the
                        // requested ids.
                        if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                            // 处理商品信息列表
                            if (skuDetailsList.size() > 0) {
                                //组装json
                                JSONObject response = new JSONObject();
                                // Builds {"product":[...]}. Each entry has both ids, the price as
                                // a string (1990000 micros gives "1.99"), the currency, the
                                // formatted price, the title and the description under key dec.
                                try {
                                    JSONArray arr = new JSONArray();
                                    for (ProductDetails skuDetails : skuDetailsList) {
                                        JSONObject skuObj = new JSONObject();
                                        // If the store returns an id missing from proMap, the
                                        // value is null and JSONObject.put leaves the key out.
                                        skuObj.put("app_product_id", proMap.get(skuDetails.getProductId()));
                                        skuObj.put("pay_product_id", skuDetails.getProductId());
                                        skuObj.put("price", String.valueOf((skuDetails.getOneTimePurchaseOfferDetails().getPriceAmountMicros())*1.0/1000000));
                                        skuObj.put("currency", skuDetails.getOneTimePurchaseOfferDetails().getPriceCurrencyCode());
                                        skuObj.put("formattedPrice", skuDetails.getOneTimePurchaseOfferDetails().getFormattedPrice());
                                        skuObj.put("title", skuDetails.getTitle());
                                        skuObj.put("dec", skuDetails.getDescription());
                                        arr.put(skuObj);
                                    }
                                    // Products the store did not return are simply absent from the
                                    // array.
                                    response.put("product", arr);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                    MJSDK_PhpapiCommonLib_trace_sdkStep.getInstance().sdkStepReport(MJSDK_GoogleLibEventCode.C_Google_QuerySkuDetailsAsync_Fail,"querySkuDetailsAsync err!!! e.getMessage()="+ e.getMessage());
                                    commiter.commitFail(MJSDK_GoogleLibError.C_Google_querySkuDetailsAsync_Fail, "querySkuDetailsAsync err!!! e.getMessage()=" + e.getMessage());
                                    // Returning here keeps a success message from following the
                                    // failure.
                                    return;
                                }

                                AppLog.e(TAG, "google:Pay:请求详细商品信息google返回:" + response.toString());
                                //返回消息给U3D
                                commiter.commitCallbackMsg(String.valueOf(response));

                            } else {
                                // An OK response with no products is treated as failure and lists
                                // the requested ids.
                                MJSDK_PhpapiCommonLib_trace_sdkStep.getInstance().sdkStepReport(MJSDK_GoogleLibEventCode.C_Google_QuerySkuDetailsAsync_Fail,"skuDetailsList.size()="+ skuDetailsList.size()+", productId="+skuList.toString());
                                commiter.commitFail(MJSDK_GoogleLibError.C_Google_querySkuDetailsAsync_Fail, "skuDetailsList.size()=" + skuDetailsList.size() +
                                        ", productId=" + skuList.toString());
                            }
                        } else {
                            // The failure is logged, sent to the caller and traced with the same
                            // text.
                            AppLog.e(TAG, "querySkuDetailsAsync err!!! code=" + billingResult.getResponseCode()
                                    + ", DebugMessage=" + billingResult.getDebugMessage()
                                    + ", productId=" + skuList.toString());
                            commiter.commitFail(MJSDK_GoogleLibError.C_Google_querySkuDetailsAsync_Fail, "querySkuDetailsAsync err!!! code=" + billingResult.getResponseCode()
                                    + ", DebugMessage=" + billingResult.getDebugMessage()
                                    + ", productId=" + skuList.toString());
                            MJSDK_PhpapiCommonLib_trace_sdkStep.getInstance().sdkStepReport(MJSDK_GoogleLibEventCode.C_Google_QuerySkuDetailsAsync_Fail,"querySkuDetailsAsync err!!! code=" + billingResult.getResponseCode()
                                    + ", DebugMessage=" + billingResult.getDebugMessage()
                                    + ", productId=" + skuList.toString());
                        }
                    }
                }
        );
    }

    //开始买
    public static void launchBillingFlow(final String id, final String _order_id){
        // id is the store product id and _order_id is the caller's order id; the order id travels
        // with the purchase and comes back in every later message.
        MJSDK_PhpapiCommonLib_trace_sdkStep.getInstance().sdkStepReport(MJSDK_GoogleLibEventCode.C_User_Start_Pay,"用户开始支付 商品id="+ id+", order_id=" +_order_id);
        // When not ready, another connection is started and the payment fails at once, so the
        // caller must retry later; maxReTry is not reset here, so only the remaining attempts
        // apply.
        if (!bCanPay){
            startConnection();
            _commiter.commitFail(MJSDK_GoogleLibError.C_Google_Pay_Fail,"支付不可用！！！");
            MJSDK_PhpapiCommonLib_trace_sdkStep.getInstance().sdkStepReport(MJSDK_GoogleLibEventCode.C_User_Pay_Fail,"支付不可用, 商品id="+ id+", order_id=" +_order_id);
            return;
        }

        //组装商品信息
        QueryProductDetailsParams queryProductDetailsParams =
                QueryProductDetailsParams.newBuilder()
                        .setProductList(
                                ImmutableList.of(
                                        QueryProductDetailsParams.Product.newBuilder()
                                                .setProductId(id) //商品id或type
                                                .setProductType(BillingClient.ProductType.INAPP) //商品类型
                                                .build()))
                        .build();
        //异步请求商品信息 query获取skdetails
        billingClient.queryProductDetailsAsync(queryProductDetailsParams,
                new ProductDetailsResponseListener() {
                    @Override
                    public void onProductDetailsResponse(BillingResult billingResult, List<ProductDetails> productDetailsList) {
                        // 检查 billingResult.
                        int responseCode = billingResult.getResponseCode();
                        // On OK the payment screen is opened, and the purchase outcome later
                        // arrives at the listener built in init, not here.
                        if (responseCode == BillingClient.BillingResponseCode.OK) {
                            // The shared cache is replaced on every OK lookup, even with an empty
                            // list, so later order prices follow the last lookup.
                            vSkuDetailsList = productDetailsList;
                            // Only one product is requested, so the first entry is the one paid
                            // for; it is sent with _order_id in the account identifier field.
                            ProductDetails skuDetails = (vSkuDetailsList == null || vSkuDetailsList.isEmpty()) ? null : vSkuDetailsList.get(0);
                            // No details means no payment screen; the failure goes to _commiter
                            // and the cache is now empty or null.
                            if (skuDetails == null){ //如果没查询到商品信息，返回错误
                                AppLog.e(TAG, "launchBillingFlow err!!! skuDetails == null");
                                _commiter.commitFail(MJSDK_GoogleLibError.C_Google_Pay_Fail,"launchBillingFlow err!!! skuDetails == null");
                                MJSDK_PhpapiCommonLib_trace_sdkStep.getInstance().sdkStepReport(MJSDK_GoogleLibEventCode.C_Google_QuerySkuDetailsAsync_Fail,"launchBillingFlow err!!! skuDetails == null");
                                return;
                            }

                            //组装商品信息
                            ImmutableList<BillingFlowParams.ProductDetailsParams> productDetailsParamsList =
                                    ImmutableList.of(
                                            BillingFlowParams.ProductDetailsParams.newBuilder()
                                                    .setProductDetails(skuDetails)
                                                    .build()
                                    );
                            //组装支付信息
                            BillingFlowParams billingFlowParams = BillingFlowParams.newBuilder()
                                    .setProductDetailsParamsList(productDetailsParamsList)
                                    .setObfuscatedAccountId(_order_id)
                                    .build();

                            //开始购买, 启动付款界面
                            billingClient.launchBillingFlow(activity, billingFlowParams);

                        } else {
                            // A failed lookup opens no payment screen and leaves the cache
                            // unchanged.
                            AppLog.e(TAG, "querySkuDetailsAsync err!!! code=" + billingResult.getResponseCode()
                                    + ", DebugMessage=" + billingResult.getDebugMessage());
                            _commiter.commitFail(MJSDK_GoogleLibError.C_Google_Pay_Fail, "launchBillingFlow err!!! code=" + billingResult.getResponseCode()
                                    + ", DebugMessage=" + billingResult.getDebugMessage());
                            MJSDK_PhpapiCommonLib_trace_sdkStep.getInstance().sdkStepReport(MJSDK_GoogleLibEventCode.C_Google_QuerySkuDetailsAsync_Fail,"querySkuDetailsAsync err!!! code=" + billingResult.getResponseCode()
                                    + ", DebugMessage=" + billingResult.getDebugMessage());
                        }
                    }
                }
        );
    }

    //处理商品
    public static void handlePurchase(final Purchase purchase) {
        // Consumes a purchased entry so the product can be bought again. On success it sends
        // order_id, sku_id, extension, payment, payment_code, json_data and signature to
        // _commiter.
        AppLog.e(TAG, "handlePurchase -----111----- GooglePayMgr.billingClient.isReady():"+ GooglePayMgr.billingClient.isReady());
        // Null or unpurchased input, or no client, skips consuming and reports a failure instead.
        if (GooglePayMgr.billingClient != null && purchase != null && purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED) {
            // 消耗已购买的内购商品
            ConsumeParams consumeParams = ConsumeParams.newBuilder()
                    .setPurchaseToken(purchase.getPurchaseToken())
                    .build();
            // Runs when the consume request finishes, possibly well after handlePurchase has
            // returned.
            final ConsumeResponseListener consumeResponseListener = new ConsumeResponseListener() {
                @Override
                public void onConsumeResponse(BillingResult billingResult, String purchaseToken) {
                    AppLog.e(TAG, "billingResult.getResponseCode()=" + billingResult.getResponseCode());
                    if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                        // 消耗商品成功
                        AppLog.e(TAG, "消耗商品成功");
                        MJSDK_PhpapiCommonLib_trace_sdkStep.getInstance().sdkStepReport(10407,"消耗商品成功 order_id=" +purchase.getAccountIdentifiers().getObfuscatedAccountId());
                        try{
                            JSONObject data = new JSONObject();
                            data.put("order_id", purchase.getAccountIdentifiers().getObfuscatedAccountId());
                            // sku_id is the first product id listed on the purchase.
                            data.put("sku_id", purchase.getProducts().get(0));
                            data.put("extension", extension);
                            // Price again comes from the cached lookup, for example 990000 micros
                            // gives 0.99; with no cache it is numeric 0 and payment_code is the
                            // text "null".
                            if(vSkuDetailsList!=null && vSkuDetailsList.size()>0){
                                ProductDetails skuDetails = vSkuDetailsList.get(0);
                                data.put("payment", (skuDetails.getOneTimePurchaseOfferDetails().getPriceAmountMicros())*1.0/1000000);
                                data.put("payment_code", skuDetails.getOneTimePurchaseOfferDetails().getPriceCurrencyCode());

                            }else{
                                data.put("payment", 0);
                                data.put("payment_code", "null");
                            }
                            data.put("json_data", purchase.getOriginalJson());
                            data.put("signature", purchase.getSignature());
                            // The success message is dropped when no committer is set.
                            if(_commiter!=null){
                                _commiter.commitCallbackMsg(String.valueOf(data));
                            }
                        }catch(JSONException e){
                            // A JSON error here happens after a successful consume, so it is
                            // reported as a failure although the product is already consumed.
                            e.printStackTrace();
                            MJSDK_PhpapiCommonLib_trace_sdkStep.getInstance().sdkStepReport(MJSDK_GoogleLibEventCode.C_Google_Other_Error,"消耗成功，返回数据异常，e.getMessage()="+ e.getMessage());
                            if(_commiter!=null){
                                _commiter.commitFail(MJSDK_GoogleLibError.C_Google_Pay_Fail,"消耗成功，返回数据异常，e.getMessage()="+ e.getMessage());
                            }
                        }

                    } else {
                        // 消耗商品失败
                        AppLog.e(TAG, "消耗商品失败,"
                                + "code=" + billingResult.getResponseCode()
                                + ", msg=" + billingResult.getDebugMessage()
                                + "order_id=" +purchase.getAccountIdentifiers().getObfuscatedAccountId());
                        // Consume failures and successes share this trace code with the verify
                        // events.
                        MJSDK_PhpapiCommonLib_trace_sdkStep.getInstance().sdkStepReport(10407,"消耗商品失败,"
                                +"code=" + billingResult.getResponseCode()
                                + ", msg=" + billingResult.getDebugMessage()
                                +"order_id=" +purchase.getAccountIdentifiers().getObfuscatedAccountId());
                        if(_commiter!=null){
                            _commiter.commitFail(MJSDK_GoogleLibError.C_Google_Pay_Fail,"消耗商品失败,"
                                    +"code=" + billingResult.getResponseCode()
                                    + ", msg=" + billingResult.getDebugMessage()
                                    +"order_id=" +purchase.getAccountIdentifiers().getObfuscatedAccountId());
                        }

                    }
                }
            };

            // Asynchronous; the listener above reports the result.
            GooglePayMgr.billingClient.consumeAsync(consumeParams, consumeResponseListener);
        } else {
            // Nothing is consumed; the state or the null purchase is logged, traced and reported.
            if(purchase!=null){
                AppLog.e(TAG, "handlePurchase err!!! purchase.getPurchaseState()="+ purchase.getPurchaseState());
                MJSDK_PhpapiCommonLib_trace_sdkStep.getInstance().sdkStepReport(10407,"handlePurchase err!!! purchase.getPurchaseState()="+ purchase.getPurchaseState());
                if(_commiter!=null){
                    _commiter.commitFail(MJSDK_GoogleLibError.C_Google_Pay_Fail,"handlePurchase err!!! purchase.getPurchaseState()="+ purchase.getPurchaseState());
                }
            }else{
                AppLog.e(TAG, "handlePurchase err!!! purchase == null");
                MJSDK_PhpapiCommonLib_trace_sdkStep.getInstance().sdkStepReport(10407,"handlePurchase err!!! purchase == null");
                if(_commiter!=null){
                    _commiter.commitFail(MJSDK_GoogleLibError.C_Google_Pay_Fail,"handlePurchase err!!! purchase == null");
                }
            }

        }
    }

    /**
     * On a new thread, waits five seconds and then sends order_id, payment, payment_code,
     * json_data and signature to MJSDK.dealMsg as an orderVerify request for google. Its callbacks
     * only log and trace, so the result never reaches _commiter.
     */
    private static void autoVerify(final Purchase purchase){
        //回调验证订单
        AppLog.e(TAG, "需要自动验证");

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    AppLog.e(TAG, "异步线程，睡眠5秒");
                    // An interrupt here ends the thread through the catch below, and no verify
                    // request is sent.
                    Thread.sleep(5000);
                    AppLog.e(TAG, "异步线程，开始执行");
                    JSONObject data = new JSONObject();
                    data.put("order_id", purchase.getAccountIdentifiers().getObfuscatedAccountId());
                    if(vSkuDetailsList!=null && vSkuDetailsList.size()>0){
                        ProductDetails skuDetails = vSkuDetailsList.get(0);
                        data.put("payment", (skuDetails.getOneTimePurchaseOfferDetails().getPriceAmountMicros())*1.0/1000000);
                        data.put("payment_code", skuDetails.getOneTimePurchaseOfferDetails().getPriceCurrencyCode());

                    }else{
                        // With no cached details, payment is the string "0.0" here, unlike the
                        // numeric 0 in handlePurchase.
                        data.put("payment", "0.0");
                        data.put("payment_code", "null");
                    }
                    data.put("json_data", purchase.getOriginalJson());
                    data.put("signature", purchase.getSignature());
                    // The two proxy callbacks do nothing; only the direct success and failure
                    // callbacks log and trace.
                    MJSDK.dealMsg("orderVerify", "google", String.valueOf(data), new _IMJSDK_MsgCommiter() {
                        @Override
                        public void commitCallbackMsgByProxy(String s) {

                        }

                        @Override
                        public void commitFailByProxy(int i, String s) {

                        }

                        @Override
                        public void commitCallbackMsg(String s) {
                            // A successful verify is only logged and traced.
                            AppLog.e(TAG, "自动验证成功, _msg=" + s);
                            MJSDK_PhpapiCommonLib_trace_sdkStep.getInstance().sdkStepReport(10407,"自动验证成功, _msg=" +s);
                        }

                        @Override
                        public void commitFail(int i, String _msg) {
                            // A failed verify is traced with the order id so it can be matched to
                            // the purchase.
                            AppLog.e(TAG, "自动验证失败， code=" + i + ", _msg="+_msg);
                            MJSDK_PhpapiCommonLib_trace_sdkStep.getInstance().sdkStepReport(10407,"自动验证失败， code=" + i + ", _msg="+_msg+", ObfuscatedAccountId()="+purchase.getAccountIdentifiers().getObfuscatedAccountId());

                        }
                    });
                } catch (Exception e) {
                    // Any error in the thread, including a JSON error, is traced with the order id
                    // and sends nothing to _commiter.
                    e.printStackTrace();
                    AppLog.e(TAG, "自动验证异常, e.getMessage()=" + e.getMessage());
                    MJSDK_PhpapiCommonLib_trace_sdkStep.getInstance().sdkStepReport(10407,"自动验证异常, e.getMessage()="+ e.getMessage()+", ObfuscatedAccountId()="+purchase.getAccountIdentifiers().getObfuscatedAccountId());
                }
            }
        }).start();

    }
}
