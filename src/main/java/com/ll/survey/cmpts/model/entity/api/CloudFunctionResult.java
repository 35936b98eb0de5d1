package com.ll.survey.cmpts.model.entity.api;

/**
 * Desc: 云函数返回结果
 */
public class CloudFunctionResult<T> {
    public JsonResult<T> result;

    public CloudFunctionResult() {
    }

    /**
     * Builds a result with code 1, the value isSuccess treats as success, holding data.
     */
    public static <T> CloudFunctionResult<T> forSuccess(T data) {
        JsonResult<T> jsonResult = new JsonResult<>();
        jsonResult.code = 1;
        jsonResult.data = data;
        return new CloudFunctionResult<>(jsonResult);
    }

    /**
     * Code 1 means success; result must be non-null or this throws.
     */
    public boolean isSuccess() {
        return result.code == 1;
    }


    public CloudFunctionResult(JsonResult<T> result) {
        this.result = result;
    }
}
