// Stand-in for Huawei HMS task completion listener (com.huawei.hmf:tasks), the type of the app's lambda.
package com.huawei.hmf.tasks;

public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
