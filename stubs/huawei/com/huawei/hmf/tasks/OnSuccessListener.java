// Stand-in for com.huawei.hmf.tasks.OnSuccessListener (Huawei hmf tasks).
package com.huawei.hmf.tasks;

public interface OnSuccessListener<T> {
    void onSuccess(T result);
}
