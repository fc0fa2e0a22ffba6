/*
 * Receives the reply to a delete call, with Gson mapping success to a boxed Integer and message to
 * a string. Either field stays null when the reply lacks that key.
 */
package com.garteno.tikplus.model.video.delete;

import com.google.gson.annotations.SerializedName;

public class DeleteVideoResponse {
    @SerializedName("success")
    public Integer success;
    @SerializedName("message")
    public String message;

    public String getMessage() {
        return message;
    }

    public Integer getSuccess() {
        return success;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setSuccess(Integer success) {
        this.success = success;
    }
}
