/*
 * Submits identity-card data through the updateUser endpoint. The data comes either from an OCR
 * IDCardResult or from a BaseRequest the caller has already prepared. The source field records
 * which constructor was used, and getObservable uses it to decide whether to copy OCR fields.
 * doAction shows progress, while doActionSilently does not.
 */
package com.lorvorio.app.network.request;

import android.app.Activity;

import rx.Observable;

import com.baidu.ocr.sdk.model.IDCardResult;
import com.lorvorio.app.bean.BaseRequest;

import org.net.listener.OnResponseListener;

import retrofit2.Retrofit;

/**
 * 身份证认证接口
 */
public class IdCardVerifyRequest extends ApiRequest {

    final int typeOn = 1;
    final int typeOff = 2;

    IDCardResult idCard;
    /**
     * 1 when built from an OCR result, 2 when built from a caller-supplied request.
     */
    int source;

    public IdCardVerifyRequest(OnResponseListener mOnResponseListener, Activity rxAppCompatActivity, IDCardResult idCard) {
        super(mOnResponseListener, rxAppCompatActivity);
        this.idCard = idCard;
        this.source = 1;
    }

    /**
     * Replaces the fresh request created by the parent constructor, so the caller's object is sent
     * as is.
     */
    public IdCardVerifyRequest(OnResponseListener mOnResponseListener, Activity rxAppCompatActivity, BaseRequest request) {
        super(mOnResponseListener, rxAppCompatActivity);
        this.request = request;
        this.source = 2;
    }

    /**
     * 不显示loading
     */
    public void doActionSilently() {
        setShowProgress(false);
        super.doAction();
    }

    /**
     * Forces the progress display on, overriding any earlier setShowProgress(false).
     */
    @Override
    public void doAction() {
        setShowProgress(true);
        super.doAction();
    }

    @Override
    public Observable getObservable(Retrofit retrofit) {
        // Copies each OCR field only when it is non-null. Any missing field stays null in the
        // body. If source is 1 but idCard is null, the request is sent without identity data.
        if (source == 1 && idCard != null) {
            if (idCard.getIdNumber() != null) {
                request.setIdentityCard(idCard.getIdNumber().toString());
            }
            if (idCard.getGender() != null) {
                request.setIdGender(idCard.getGender().toString());
            }
            if (idCard.getName() != null) {
                request.setIdName(idCard.getName().toString());
            }
            request.setVerifiedState(2);
        }
        return createApi(retrofit).updateUser(request);
    }


}
