package com.ll.survey.cmpts.model.entity.api;

/**
 * The body a cloud function returns inside "result": a status code, a message and the data.
 */
public class JsonResult<T> {
    public int code;
    public String msg;
    public T data;

    public JsonResult() {
    }

    /**
     * 1 is success; 105 is a success that carries a rate warning (exports still download).
     */
    public boolean isSuccess() {
        return code == 1 || code == 105;
    }
}
