/*
 * Wraps a single paged list of CommentBean entries held as sub-comments.
 */
package com.lorvorio.app.bean;

public class SubCommentResponse {
    ListResponse<CommentBean> subComments;

    public ListResponse<CommentBean> getSubComments() {
        return subComments;
    }

    public void setSubComments(ListResponse<CommentBean> subComments) {
        this.subComments = subComments;
    }
}
