/*
 * Reports a Google Play purchase to the backend payment callback as a form-encoded POST. Callers
 * fill the purchase fields through the setters, then call execute. That builds RequestParams from
 * the current field values and posts them with the shared AsyncHttpClient to
 * Helper.CALLBACK_PAYMENT. The JsonHttpResponseHandler passed to the constructor receives the
 * response, and cancel stops requests started under the same Context.
 */
package com.fenterio.pitaaka.tixxy.services;

import android.content.Context;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

public class GooglePay {
    String packagesName;
    String instid;
    String purchaseToken;
    String productId;
    String userId;
    String packagesId;
    AsyncHttpClient myClient = new AsyncHttpClient();
    RequestParams params;
    JsonHttpResponseHandler asyncHttpResponseHandler;
    Context mContext;

    public GooglePay(Context context, JsonHttpResponseHandler callback) {
        mContext = context;
        this.asyncHttpResponseHandler = callback;
    }

    public String getPackagesName() {
        return packagesName;
    }

    public void setPackagesName(String packagesName) {
        this.packagesName = packagesName;
    }

    public String getInstid() {
        return instid;
    }

    public void setInstid(String instid) {
        this.instid = instid;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public void setPurchaseToken(String purchaseToken) {
        this.purchaseToken = purchaseToken;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getPackagesId() {
        return packagesId;
    }

    public void setPackagesId(String packagesId) {
        this.packagesId = packagesId;
    }

    public void execute() {
        // Params are rebuilt on every call, so a repeated execute sends the field values as they
        // are at that moment.
        params = new RequestParams();
        params.put("purchaseToken", purchaseToken);
        params.put("productId", productId);
        params.put("userId", userId);
        params.put("packagesId", packagesId);
        params.put("instid", instid);
        params.put("packagesName", packagesName);
        myClient.addHeader("Content-Type","application/x-www-form-urlencoded");
        myClient.addHeader("charset","utf-8");
        // The Context tags the request so that cancel can later find it through the same mContext.
        myClient.post(mContext, Helper.CALLBACK_PAYMENT, params, asyncHttpResponseHandler);
    }

    public void cancel() {
        // Cancels every request this client started with mContext. Passing true interrupts
        // requests that are already running.
        myClient.cancelRequests(mContext, true);
    }


}
