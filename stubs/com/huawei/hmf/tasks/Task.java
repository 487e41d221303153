// Stand-in for Huawei HMS Task (com.huawei.hmf:tasks). Tasks of this stand-in are already complete.
package com.huawei.hmf.tasks;

public class Task<TResult> {
    public Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
        listener.onComplete(this);
        return this;
    }
}
