/*
 * Events that the settings screen's click handlers send to the navigation stream. Most are
 * stateless singletons, each reached through its INSTANCE field, so observers can compare them by
 * identity. ShowDocumentEvent is the exception: it is created per send and carries a document's
 * title and address.
 */
package com.braterel.obvivan.ui.main.settings;

import ui.UiEvent;

/**
 * Every settings event extends UiEvent, so all of them can travel on the same event stream.
 */
public abstract class SettingsEvent extends UiEvent {
  
  public static final class HelpCenterEvent extends SettingsEvent {
    public static final HelpCenterEvent INSTANCE = new HelpCenterEvent();
  }
  
  public static final class SubscriptionsEvent extends SettingsEvent {
    public static final SubscriptionsEvent INSTANCE = new SubscriptionsEvent();
  }
  
  public static final class LogoutEvent extends SettingsEvent {
    public static final LogoutEvent INSTANCE = new LogoutEvent();
  }
  
  public static final class ProfileEvent extends SettingsEvent {
    public static final ProfileEvent INSTANCE = new ProfileEvent();
  }
  
  public static final class PurposesEvent extends SettingsEvent {
    public static final PurposesEvent INSTANCE = new PurposesEvent();
  }
  
  /**
   * The only event here with a payload; a new instance is created for each document shown.
   */
  public static final class ShowDocumentEvent extends SettingsEvent {
    /**
     * The heading shown for the document; neither constructor checks it for null.
     */
    public final String title;
    
    /** The document's address, which the screen opens. */
    public final String url;
    
    /**
     * Leaves url null, so anything handling this event has to allow for a missing address.
     */
    public ShowDocumentEvent(String param1String) {
      this.title = param1String;
      this.url = null;
    }
    
    /**
     * Used by the privacy policy and terms of use handlers, which pass a resource string for each
     * value.
     */
    public ShowDocumentEvent(String title, String url) {
      this.title = title;
      this.url = url;
    }
  }
  
  public static final class VehiclesEvent extends SettingsEvent {
    public static final VehiclesEvent INSTANCE = new VehiclesEvent();
  }
  
  public static final class BackupEvent extends SettingsEvent {
    public static final BackupEvent INSTANCE = new BackupEvent();
  }
  
  public static final class NotificationsEvent extends SettingsEvent {
    public static final NotificationsEvent INSTANCE = new NotificationsEvent();
  }
  
  public static final class FeedbackEvent extends SettingsEvent {
    public static final FeedbackEvent INSTANCE = new FeedbackEvent();
  }
}
