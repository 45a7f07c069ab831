/*
 * Removes selected items or clears all of them. The kind decides which list field carries the ids,
 * and the presence of an id list decides between the remove and clear endpoints.
 */
package com.lorvorio.app.network.request;

import android.app.Activity;

import rx.Observable;

import org.net.listener.OnResponseListener;

import java.util.List;

import retrofit2.Retrofit;

/**
 * 删除或清空资讯接口
 */
public class RemoveInfoRequest extends ApiRequest {


    /**
     * The kind value that routes ids into businessIds instead of infoIds.
     */
    public static final int BUSINESS_KIND = 20;

    List<Integer> ids;
    Integer kind;

    public RemoveInfoRequest(OnResponseListener mOnResponseListener, Activity rxAppCompatActivity,
                             List<Integer> ids, Integer kind) {
        super(mOnResponseListener, rxAppCompatActivity);
        this.ids = ids;
        this.kind = kind;

    }

    @Override
    public Observable getObservable(Retrofit retrofit) {

        request.setKind(this.kind);
        // The null check guards the unboxing comparison. For example, kind 20 with ids [3, 5] sets
        // businessIds to [3, 5] and calls removeMyItem.
        if (kind != null && kind == BUSINESS_KIND) {
            request.setBusinessIds(ids);
        } else {
            request.setInfoIds(ids);
        }

        // 没有 id 列表时清空全部
        return ids == null ? createApi(retrofit).clearInfo(request) : createApi(retrofit).removeMyItem(request);
    }

}
