/*
 * Parses a JSON string into an object of the given class with LeanCloud's JSON parser; any
 * exception during parsing leaves the bean null instead of propagating.
 */
package com.app.jianshen;

import cn.leancloud.json.JSON;

public class HttpJsonBean<T> {
    private T bean;

    public HttpJsonBean(String json, Class<T> clazz) {
        try {
            bean = JSON.parseObject(json, clazz);
        } catch (Exception e) {
            bean = null;
        }
    }

    // json 解析成的对象，解析不了时为 null
    public T getBean() {
        return bean;
    }
}
