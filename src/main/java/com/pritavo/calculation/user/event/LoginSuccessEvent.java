package com.pritavo.calculation.user.event;

/**
 * 登录页收到此事件时关闭自身
 *
 */
public class LoginSuccessEvent {
}
