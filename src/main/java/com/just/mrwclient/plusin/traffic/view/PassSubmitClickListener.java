/*
 * Validates the security-question change form, then submits it. The old-answer field is checked
 * against a stored value, and the new answer must then be non-empty; only after both pass is
 * sendUpdateRequest called. On a failure it shows a toast, focuses and shakes the field, and stops
 * at that first error.
 */
package com.just.mrwclient.plusin.traffic.view;

import android.view.View;
import android.widget.Toast;

import com.just.mrwclient.plusin.traffic.app.IdentityInfo;
import com.just.mrwclient.plusin.utils.TrainUtils;

/**
 * 提交点击事件
 */
class PassSubmitClickListener implements View.OnClickListener
{
  final PassProtectedActivity activity;

  PassSubmitClickListener(PassProtectedActivity activity)
  {
    this.activity = activity;
  }

  private boolean validateInput()
  {
    // The variable secLevel holds the text of the old-answer field.
    String secLevel = activity.oldSecAnswerEdit.getText().toString().trim();
    // A negative security level means no question has been set yet. The field then holds the
    // security password, and both it and IdentityInfo.secInfo are hashed with md5Of before they
    // are compared.
    if (IdentityInfo.getSecLevel() < 0) { // 第一次设置密保问题，输入用户安全密码
      if ("".equals(secLevel)) {
        Toast.makeText(activity, "请输入您的安全密码。", Toast.LENGTH_SHORT).show();
        activity.oldSecAnswerEdit.requestFocus();
        TrainUtils.shakeView(activity.oldSecAnswerEdit);
        return false;
      }
      // 将输入的安全密码与已保存的安全密码进行匹配
      else if (!TrainUtils.md5Of(secLevel).equals(
          TrainUtils.md5Of(IdentityInfo.secInfo))) {
        Toast.makeText(activity, "您输入的安全密码不正确。", Toast.LENGTH_SHORT).show();
        activity.oldSecAnswerEdit.requestFocus();
        TrainUtils.shakeView(activity.oldSecAnswerEdit);
        return false;
      }
    }
    else { // 已经设置过密保问题，输入旧密保答案
      // Otherwise only the typed answer is hashed, and it is compared with getSecInfo() as that
      // value stands.
      if ("".equals(secLevel)) {
        Toast.makeText(activity, "请输入您的旧密保答案。", Toast.LENGTH_SHORT).show();
        activity.oldSecAnswerEdit.requestFocus();
        TrainUtils.shakeView(activity.oldSecAnswerEdit);
        return false;
      }
      // 将旧密保答案和用户信息返回的旧密保答案进行匹配
      else if (!TrainUtils.md5Of(secLevel).equals(IdentityInfo.getSecInfo())) {
        Toast.makeText(activity, "您输入的旧密保答案不正确。", Toast.LENGTH_SHORT).show();
        activity.oldSecAnswerEdit.requestFocus();
        TrainUtils.shakeView(activity.oldSecAnswerEdit);
        return false;
      }
    }
    
    // The new answer is checked only for being non-empty after trimming.
    if ("".equals(activity.newSecAnswerEdit.getText().toString().trim())) {
      Toast.makeText(activity, "请输入您的新密保答案。", Toast.LENGTH_SHORT).show();
      activity.newSecAnswerEdit.requestFocus();
      TrainUtils.shakeView(activity.newSecAnswerEdit);
      return false;
    }
    
    return true;
  }
  
  @Override
  public void onClick(View v)
  {
    if (validateInput())
      activity.sendUpdateRequest();
  }
}
