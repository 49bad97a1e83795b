/*
 * Closed set of navigation and message events for the main screen. Each event without data is one
 * shared INSTANCE, so receivers can compare by identity. Only MainEventMessage carries a value.
 */
package com.braterel.obvivan.ui.main;

public abstract class MainEvent {

  public static final class MainEventOpenHome extends MainEvent {
    public static final MainEventOpenHome INSTANCE = new MainEventOpenHome();
  }

  public static final class MainEventOpenTrips extends MainEvent {
    public static final MainEventOpenTrips INSTANCE = new MainEventOpenTrips();
  }

  public static final class MainEventOpenMap extends MainEvent {
    public static final MainEventOpenMap INSTANCE = new MainEventOpenMap();
  }

  public static final class MainEventOpenHistory extends MainEvent {
    public static final MainEventOpenHistory INSTANCE = new MainEventOpenHistory();
  }

  public static final class MainEventOpenProfile extends MainEvent {
    public static final MainEventOpenProfile INSTANCE = new MainEventOpenProfile();
  }

  public static final class MainEventOpenHelp extends MainEvent {
    public static final MainEventOpenHelp INSTANCE = new MainEventOpenHelp();
  }

  public static final class MainEventOpenSettings extends MainEvent {
    public static final MainEventOpenSettings INSTANCE = new MainEventOpenSettings();
  }

  public static final class MainEventRefresh extends MainEvent {
    /**
     * Asks the main screen to reload. As a shared singleton it carries no data about what to
     * refresh.
     */
    public static final MainEventRefresh INSTANCE = new MainEventRefresh();
  }

  public static final class MainEventMessage extends MainEvent {
    /**
     * Text to show. The constructor does not check it, so it may be null.
     */
    public final String message;

    public MainEventMessage(String message) {
      this.message = message;
    }
  }
}
