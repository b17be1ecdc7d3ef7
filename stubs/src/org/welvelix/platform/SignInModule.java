package org.welvelix.platform;

import java.util.Map;

import javax.security.auth.Subject;
import javax.security.auth.callback.Callback;
import javax.security.auth.callback.CallbackHandler;
import javax.security.auth.callback.NameCallback;
import javax.security.auth.callback.PasswordCallback;
import javax.security.auth.login.FailedLoginException;
import javax.security.auth.login.LoginException;
import javax.security.auth.spi.LoginModule;

/**
 * Stand-in for the portal's sign-in: the JAAS login module behind Jetty's FORM login (stubs/jaas.conf), signing
 * in the platform's users.
 */
public class SignInModule implements LoginModule {

  private CallbackHandler handler;

  @Override
  public void initialize(Subject subject, CallbackHandler handler, Map<String, ?> sharedState, Map<String, ?> options) {
    this.handler = handler;
  }

  @Override
  public boolean login() throws LoginException {
    NameCallback name = new NameCallback("user");
    PasswordCallback password = new PasswordCallback("password", false);
    try {
      handler.handle(new Callback[] { name, password });
    } catch (Exception e) {
      throw new LoginException(e.toString());
    }
    char[] secret = password.getPassword();
    if (secret == null || !Platform.get().signIn(name.getName(), new String(secret))) {
      throw new FailedLoginException(name.getName());
    }
    return true;
  }

  @Override
  public boolean commit() {
    return true;
  }

  @Override
  public boolean abort() {
    return true;
  }

  @Override
  public boolean logout() {
    return true;
  }
}
