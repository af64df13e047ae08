/*
 * Factory for the two argument-free navigation actions leaving the login screen, to registration
 * and to forgot-password; each call returns an ActionOnlyNavDirections that wraps that action's
 * id.
 */
package com.zenvolor.lakshapathi;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

public class LoginFragmentDirections {
  private LoginFragmentDirections() {
  }

  public static NavDirections actionLoginFragmentToRegisterFragment() {
    return new ActionOnlyNavDirections(R.id.action_loginFragment_to_registerFragment);
  }

  public static NavDirections actionLoginFragmentToForgotPassFragment() {
    return new ActionOnlyNavDirections(R.id.action_loginFragment_to_forgotPassFragment);
  }
}
