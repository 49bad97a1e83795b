/*
 * Gathers thirty-eight interfaces into one abstract type with no members of its own, so one object
 * typed as ScreenEntryPoints can be passed wherever any of them is expected. Unlike
 * ActivityEntryPoints, FragmentEntryPoints, ServiceEntryPoints and ViewEntryPoints, it does not
 * implement GeneratedComponent.
 */
package app.base;

import drawer.DrawerListener;
import app.menu.actions.ActionsMenuHandler;
import toolbar.ToolbarListener;
import swipe.SwipeListener;
import odometer.OdometerReadingsDialogComponent;
import bluetooth.SelectBluetoothDeviceComponent;
import receipt.ReceiptListener;
import chart.ChartListener;
import sync.SyncListener;
import app.onboarding.IntroListener;
import permission.PermissionListener;
import export.ExportListener;
import notification.NotificationListener;
import reminder.ReminderListener;
import backup.BackupListener;
import search.SearchListener;
import home.tasks.TasksListener;
import app.ui.tripdetails.FragmentBinder;
import location.LocationListener;
import vehicle.VehicleListener;
import dataimport.ImportListener;
import app.reports.filter.FilterListener;
import app.reports.vehiclefilter.VehicleFilterListener;
import obvivan.settings.SettingsListener;
import obvivan.autoclassification.FragmentComponent;
import currency.ui.CurrencyListComponent;
import category.CategoryListener;
import app.trips.imports.TripsImportListener;
import app.purposes.PurposeListener;
import app.settings.theme.ThemeListener;
import update.UpdateListener;
import about.LicenseListener;
import about.AboutListener;
import about.HelpListener;
import report.ReportListener;
import analytics.AnalyticsListener;

/**
 * Being abstract, the class owes no method bodies, but a concrete subclass must implement every
 * abstract method of all thirty-eight interfaces. Methods with the same signature in two
 * interfaces need one body, while incompatible return types stop compilation, so check for that
 * before adding an interface. FragmentComponent here is the one from obvivan.autoclassification,
 * not hilt's.
 */
public abstract class ScreenEntryPoints
        implements DrawerListener, ActionsMenuHandler, ToolbarListener, SwipeListener, OdometerReadingsDialogComponent,
                SelectBluetoothDeviceComponent, ReceiptListener, ChartListener, SyncListener, IntroListener, PermissionListener,
                ExportListener, NotificationListener, ReminderListener, BackupListener, SearchListener, TasksListener,
                FragmentBinder, LocationListener, VehicleListener, ImportListener, FilterListener, VehicleFilterListener,
                SettingsListener, FragmentComponent, CurrencyListComponent, CategoryListener, TripsImportListener, PurposeListener,
                ThemeListener, UpdateListener, LicenseListener, AboutListener, HelpListener, ReportListener, AnalyticsListener,
                J6.a_2.b_2, M6.a_2 {
}
