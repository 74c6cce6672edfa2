/*
 * Contract for a view hosting a mini app, covering sizing, URL loading and redirects, closing the
 * full page, and sending messages into a chat session.
 */
package com.normevex.jiochatapp.manager;

import androidx.annotation.NonNull;

import com.normevex.jiochatapp.model.chat.RCSSession;

public abstract interface IMiniAppView
{
  public abstract void setHeight(int height);

  public abstract void loadUrl(@NonNull String url);

  public abstract void closeFullPage();

  public abstract void sendMessage(RCSSession session, String message, String data);

  public abstract void redirectTo(String url);
}
