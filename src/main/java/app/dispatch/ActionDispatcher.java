/*
 * Routes callbacks from many unrelated interfaces through one class. Each instance holds a target
 * object and an integer kind that are fixed at construction. Callbacks cast target to the type
 * they expect, and methods that serve several owners switch on kind to choose both the cast and
 * the behavior. An instance must therefore only be registered for callbacks that match its target.
 * These callbacks cover menus and navigation, window insets, DoctorHome drawer items, Volley
 * errors for the login and registration screens, profile-install results, ad and overlay events,
 * dependency provision, ViewModel creation and JSON params.
 */
package app.dispatch;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Base64;
import android.util.JsonWriter;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import adinternal.AdExecutors;
import adinternal.DigestUtil;
import adinternal.JsonParamsSource;
import adload.AdRequestInfo;
import adload.LoadCallback;
import adquery.QueryInfo;
import adtasks.HandlerExecutor;
import adtasks.OverlayController;
import adtasks.TaskRunnable;
import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPresenter;
import androidx.appcompat.view.menu.SubMenuBuilder;
import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.ActionMenuViewAccess;
import androidx.core.graphics.Insets;
import androidx.core.view.OnApplyWindowInsetsListener;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.fragment.app.FragmentManagerMenuProvider;
import androidx.lifecycle.ExtrasViewModelFactory;
import androidx.lifecycle.ViewModel;
import androidx.profileinstaller.ProfileInstallReceiver;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.sydenex.apartment.DoctorHome;
import com.sydenex.apartment.FavoriteDoctorList;
import com.sydenex.apartment.LinkInWebView;
import com.sydenex.apartment.Privacy_Policy;
import com.sydenex.apartment.R;
import com.sydenex.apartment.UserLogin;
import com.sydenex.apartment.UserRegister;
import com.sydenex.apartment.hospitalRegister;
import com.google.android.gms.internal.ads.QE;
import com.google.android.gms.internal.ads.Vy;
import com.google.android.gms.internal.ads.Z3_2;
import com.google.android.gms.internal.ads.a4_2;
import com.google.android.gms.internal.ads.a8;
import com.google.android.gms.internal.ads.jw;
import com.google.android.gms.internal.ads.n5;
import com.google.android.gms.internal.ads.na;
import com.google.android.gms.internal.ads.oe;
import com.google.android.gms.internal.ads.rz;
import com.sydenex.apartment.util.common.Helpers;
import com.google.android.gms.internal.ads.y8;
import com.google.android.gms.internal.ads.yc;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.navigation.NavigationViewAccess;

import deps.Dependency;
import deps.DependencyPair;
import deps.SharedDependency;
import app.adsconfig.AdConfig;
import app.dialog.CancelClickListener;
import app.runnables.FocusRunnable;
import inject.InstanceProvider;
import kotlin.jvm.internal.Intrinsics;
import listeners.EmptyTarget;
import listeners.Listener;
import navbar.NavBarView;
import navigation.InsetsFrameLayout;
import navigation.NavMenuPresenter;
import refresh.RefreshListener;
import text.TextJoiner;
import viewmodel.Extras;
import viewmodel.InitializerEntry;
import wiring.AdServiceBinding;
import wiring.ServiceModule;
import wiring.ServiceScheduler;
import wiring.ServiceStore;
import wiring.WiredService;

import java.io.IOException;
import java.io.Serializable;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.concurrent.ConcurrentHashMap;

public final class ActionDispatcher
    implements MenuPresenter.Callback,
        MenuBuilder.Callback,
        ExtrasViewModelFactory,
        Z3_2,
        JsonParamsSource,
        OnApplyWindowInsetsListener,
        NavigationView.OnNavigationItemSelectedListener,
        SwipeRefreshLayout.OnRefreshListener,
        Response.ErrorListener,
        Vy,
        RefreshListener,
        InstanceProvider {
  /**
   * Selects the behavior in methods that switch on it. For example, 1 means an ActionMenuView, 16
   * means UserLogin and 26 means a DependencyPair. Methods that do not switch on it rely only on
   * the runtime type of target.
   */
  public final int kind;
  /**
   * Its runtime type must match what the receiving method casts to. A mismatch throws
   * ClassCastException when the callback arrives.
   */
  public final Object target;

  /**
   * General constructor. The caller must pair kind with a target of the matching type.
   */
  public ActionDispatcher(Object target, int kind) {
    this.kind = kind;
    this.target = target;
  }

  /**
   * Builds target from kind alone. Kind 8 gets EmptyTarget.INSTANCE and kind 12 gets a
   * LinkedHashSet, which removeListener relies on. Any other kind gets an empty ConcurrentHashMap.
   */
  public ActionDispatcher(int kind) {
    this.kind = kind;
    switch (kind) {
      case 8:
        {
          target = EmptyTarget.INSTANCE;
          return;
        }
      case 12:
        target = new LinkedHashSet<>();
        return;
      default:
        target = new ConcurrentHashMap<>();
        return;
    }
  }

  /**
   * Kind 11 wraps the handler in a HandlerExecutor, which is the executor that deliverResponse
   * posts to.
   */
  public ActionDispatcher(Handler handler) {
    kind = 11;
    target = new HandlerExecutor(handler, 1);
  }

  /**
   * Kind 3 stores the initializer array that create scans.
   */
  public ActionDispatcher(InitializerEntry[] initializers) {
    kind = 3;
    target = initializers;
  }

  private void onMenuChanged(MenuBuilder menu) {}

  private void onMenuUpdated(MenuBuilder menu) {}

  @Override
  public void onCloseMenu(MenuBuilder menu, boolean allMenusAreClosing) {
    // Closing a submenu also closes its parent's root menu without closing the whole chain of
    // menus, so the menu tree is dismissed as one unit.
    if (menu instanceof SubMenuBuilder) {
      ((MenuBuilder) ((SubMenuBuilder) menu).getParentMenu()).getRootMenu().close(false);
    }
    // This method does not check kind, so target must be an ActionPresenter whenever it is
    // registered for this callback.
    final MenuPresenter.Callback callback = ((ActionPresenter) this.target).callback;
    if (callback != null) {
      callback.onCloseMenu(menu, allMenusAreClosing);
    }
  }

  @Override
  public boolean onMenuItemSelected(MenuBuilder menu, MenuItem item) {
    switch (this.kind) {
      case 1:
        {
          // Kind 1 reaches the toolbar's menu providers through the listener registered on the
          // ActionMenuView. Without a listener, the item is reported as unhandled.
          ActionMenuView.OnMenuItemClickListener clickListener = ActionMenuViewAccess.getOnMenuItemClickListener((ActionMenuView) this.target);
          if (clickListener != null) {
            Iterator iterator =
                ((ToolbarMenuListener) clickListener).toolbar.menuHostHelper.menuProviders
                    .iterator();
            // Stop at the first provider that handles the item.
            while (iterator.hasNext()) {
              if (((FragmentManagerMenuProvider) iterator.next()).onMenuItemSelected(item)) {
                return true;
              }
            }
          }
          return false;
        }
      case 20:
        {
          // Kind 20 notifies the NavBarView item listener but still returns false, so the item is
          // never reported as consumed.
          NavBarView navBar;
          NavBarView.ItemListener itemListener;
          navBar = (NavBarView) this.target;
          itemListener = navBar.itemListener;
          if (itemListener != null) {
            itemListener.onItemSelected(item);
          }
          return false;
        }
      default:
        {
          // Any other kind treats target as a NavigationView. The result is true only when a
          // listener exists and it handles the item.
          final NavigationView navigationView;
          NavigationView.OnNavigationItemSelectedListener listener;
          navigationView = (NavigationView) this.target;
          listener = NavigationViewAccess.getListener(navigationView);
          return (listener != null && listener.onNavigationItemSelected(item));
        }
    }
  }

  @Override
  public void onMenuModeChange(MenuBuilder menu) {
    switch (this.kind) {
      case 1:
        {
          MenuBuilder.Callback callback = ActionMenuViewAccess.getMenuBuilderCallback((ActionMenuView) this.target);
          if (callback != null) callback.onMenuModeChange(menu);
          return;
        }
      default:
        {
          return;
        }
    }
  }

  @Override
  public boolean onOpenSubMenu(MenuBuilder menu) {
    ActionPresenter presenter;
    presenter = (ActionPresenter) this.target;
    // The presenter's own root menu is not treated as a submenu. The early return also keeps it
    // away from the SubMenuBuilder cast.
    if (menu == presenter.menu) {
      return false;
    }
    // Records which submenu is open, using the id of the item that owns it, before the presenter's
    // callback is consulted. With no callback, the method returns false.
    presenter.openSubMenuId = ((SubMenuBuilder) menu).getItem().getItemId();
    MenuPresenter.Callback callback = presenter.callback;
    return callback != null ? callback.onOpenSubMenu(menu) : false;
  }

  @Override
  public WindowInsetsCompat onApplyWindowInsets(View view, WindowInsetsCompat insets) {
    InsetsFrameLayout layout;
    layout = (InsetsFrameLayout) this.target;
    // The rect is created lazily on the first insets pass and reused afterwards.
    if (layout.insetsRect == null) {
      layout.insetsRect = new Rect();
    }
    layout.insetsRect.set(insets.getSystemWindowInsetLeft(), insets.getSystemWindowInsetTop(), insets.getSystemWindowInsetRight(), insets.getSystemWindowInsetBottom());
    NavMenuPresenter presenter = layout.presenter;
    int topInset = insets.getSystemWindowInsetTop();
    // Top padding is recomputed only when the top inset changes. It becomes 0 when the header has
    // children or applyTopInset is false. Example: a top inset of 63 with an empty header and
    // applyTopInset true gives a top padding of 63.
    if (presenter.topInset != topInset) {
      presenter.topInset = topInset;
      int paddingTop =
          presenter.headerContainer.getChildCount() > 0 || !presenter.applyTopInset ? 0 : presenter.topInset;
      View menuView = presenter.menuView;
      menuView.setPadding(0, paddingTop, 0, menuView.getPaddingBottom());
    }
    View menuView = presenter.menuView;
    // Bottom padding follows the bottom inset on every pass, keeping the top padding set above.
    menuView.setPadding(0, menuView.getPaddingTop(), 0, insets.getSystemWindowInsetBottom());
    ViewCompat.dispatchApplyWindowInsets(presenter.headerContainer, insets);
    // Drawing is skipped when there are no insets or no foreground to paint into them. The
    // invalidate then redraws with the new state.
    layout.setWillNotDraw(insets.getSystemWindowInsets().equals(Insets.NONE) || layout.insetForeground == null);
    layout.postInvalidateOnAnimation();
    // Returns a copy with the system-window insets consumed, so the layout takes them for itself.
    return insets.consumeSystemWindowInsets();
  }

  /**
   * Handles drawer items for DoctorHome and returns false on every path. Each handled branch
   * closes the drawer after starting its action. An id that matches no branch does nothing.
   */
  @Override
  public boolean onNavigationItemSelected(MenuItem item) {
    int itemId = item.getItemId();
    final DoctorHome doctorHome;
    doctorHome = (DoctorHome) this.target;
    if (itemId == R.id.community_page) {
      Intent intent =
          new Intent("android.intent.action.VIEW");
      intent.setData(
          Uri.parse("https://api.whatsapp.com/send?phone=+1 5555550100"));
      doctorHome.startActivity(intent);
      doctorHome.drawerLayout.closeDrawers();
    } else if (item.getItemId() == R.id.shere_app) {
      Intent shareIntent = new Intent("android.intent.action.SEND");
      shareIntent.setType("text/plain");
      shareIntent.putExtra("android.intent.extra.SUBJECT", "Check out this all Application");
      shareIntent.putExtra(
          "android.intent.extra.TEXT",
          "https://play.google.com/store/apps/details?id=com.example.app");
      doctorHome.startActivity(Intent.createChooser(shareIntent, "share via"));
      doctorHome.drawerLayout.closeDrawers();
    } else if (item.getItemId() == R.id.rate_app) {
      // Tries the store app through the market scheme first. If no activity handles it, the same
      // listing is opened as a web URL.
      final String packageName = doctorHome.getPackageName();
      try {
        doctorHome.startActivity(
            new Intent(
                "android.intent.action.VIEW",
                Uri.parse("market://details?id=" + packageName)));
      } catch (ActivityNotFoundException e) {
        doctorHome.startActivity(
            new Intent(
                "android.intent.action.VIEW",
                Uri.parse(
                    "https://play.google.com/store/apps/details?id=" + packageName)));
      }
      doctorHome.drawerLayout.closeDrawers();
    } else if (item.getItemId() == R.id.privacy_page) {
      Intent policyIntent = new Intent(doctorHome, Privacy_Policy.class);
      // Passes the caller's class name to Privacy_Policy under the key "PolicylD".
      policyIntent.putExtra("PolicylD", DoctorHome.class.getName());
      doctorHome.startActivity(policyIntent);
      doctorHome.drawerLayout.closeDrawers();
    } else {
      if (item.getItemId() == R.id.closeMenu_page) {
        doctorHome.drawerLayout.closeDrawers();
      } else if (item.getItemId() == R.id.logout_view) {
        final AlertDialog.Builder builder =
            new AlertDialog.Builder(doctorHome);
        // Two preference files are read: hospitalName from "MyAppPrefs", doctor data from the
        // named file. Missing keys yield "".
        final SharedPreferences sharedPreferences =
            doctorHome.getSharedPreferences("MyAppPrefs", Context.MODE_PRIVATE);
        final String hospitalName = sharedPreferences.getString("hospitalName", "");
        // Copies the hospital name into CurrentHospital.name before the dialog is built.
        com.sydenex.apartment.CurrentHospital.name = hospitalName;
        doctorHome.sharedPreferences = doctorHome.getSharedPreferences(doctorHome.getString(R.string.shared_preferences_name), Context.MODE_PRIVATE);
        // sharedPreferences and editor are kept on the activity for use after the dialog closes.
        doctorHome.editor = doctorHome.sharedPreferences.edit();
        final String doctorName = doctorHome.sharedPreferences.getString("doctorName", "");
        final String doctorId = doctorHome.sharedPreferences.getString("doctor_id", "");
        Log.d("DeleteRequest", Helpers.newBuilder("Before showCustomDialog(): doctor_Id=", doctorId, "doctorName=", doctorName, "hospitalName=").append(hospitalName).toString());
        builder.setTitle("" + hospitalName);
        final StringBuilder sb = new StringBuilder();
        final String logoutPrompt = doctorHome.logoutPrompt;
        // The message is the prompt, then the doctor name in brackets on its own line, then the
        // note. With an empty name, the brackets still appear.
        TextJoiner.append(sb, logoutPrompt, "\n[", doctorName, " ]\n");
        sb.append(doctorHome.logoutNote);
        builder.setMessage(sb.toString());
        builder.setPositiveButton(
            doctorHome.logoutLabel,
            new LogoutConfirmListener(doctorHome, hospitalName, doctorName, doctorId));
        builder.setNegativeButton(
            doctorHome.logoutCancelLabel,
            new CancelClickListener(6));
        final AlertDialog dialog = builder.create();
        dialog.show();
        doctorHome.drawerLayout.closeDrawers();
      }
      return false;
    }
    return false;
  }

  /**
   * Valid only for a kind-12 instance, whose target is the LinkedHashSet. Synchronized so removals
   * do not interleave with other synchronized access to this instance.
   */
  public synchronized void removeListener(Listener listener) {
    ((LinkedHashSet) this.target).remove(listener);
  }

  @Override
  public void onInstallResult(int result, Serializable extra) {
    String resultName;
    switch (result) {
      // Maps the install result code to its constant name for logging. Code 9 and any unlisted
      // code fall to the default and log an empty string.
      case 1:
        {
          resultName = "RESULT_INSTALL_SUCCESS";
          break;
        }
      case 2:
        {
          resultName = "RESULT_ALREADY_INSTALLED";
          break;
        }
      case 3:
        {
          resultName = "RESULT_UNSUPPORTED_ART_VERSION";
          break;
        }
      case 4:
        {
          resultName = "RESULT_NOT_WRITABLE";
          break;
        }
      case 5:
        {
          resultName = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
          break;
        }
      case 6:
        {
          resultName = "RESULT_BASELINE_PROFILE_NOT_FOUND";
          break;
        }
      case 7:
        {
          resultName = "RESULT_IO_EXCEPTION";
          break;
        }
      case 8:
        {
          resultName = "RESULT_PARSE_EXCEPTION";
          break;
        }
      case 10:
        {
          resultName = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
          break;
        }
      case 11:
        {
          resultName = "RESULT_DELETE_SKIP_FILE_SUCCESS";
          break;
        }
      default:
        {
          resultName = "";
          break;
        }
    }
    // Codes 6, 7 and 8 are logged as errors with extra as the throwable. For these codes, extra
    // must be a Throwable or null, or the cast throws. Other codes log at debug level.
    if (result != 6 && result != 7 && result != 8) {
      Log.d("ProfileInstaller", resultName);
    } else {
      Log.e("ProfileInstaller", resultName, (Throwable) extra);
    }
    ((ProfileInstallReceiver) this.target).setResultCode(result);
  }

  @Override
  public void onDiagnosticCompressed() {
    Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
  }

  @Override
  public void k(a4_2 event) {
    ((oe) this.target).c(event);
  }

  /**
   * Calls a8.a(context) before either flag is read. The load goes to AdExecutors.background only
   * when y8.h and the a8.ka flag in AdConfig are both true. Otherwise yc handles it directly with
   * request.parcel.
   */
  public static void loadAdRequest(final Context context, final AdRequestInfo request, final LoadCallback callback) {
    a8.a(context);
    if (((Boolean) y8.h.r()).booleanValue() && ((Boolean) AdConfig.instance.flags.get(a8.ka)).booleanValue()) {
      AdExecutors.background.execute(new TaskRunnable(context, request, callback, 16, false));
      return;
    }
    new yc(context, request.parcel).a(callback);
  }

  /**
   * Checks URL prefixes in a fixed order, and the first match decides the branch. Anything
   * unmatched loads in the activity's own WebView.
   */
  public void handleUrl(String url) {

    final LinkInWebView linkInWebView = (LinkInWebView) this.target;

    // Check for special URLs
    if (url.startsWith("whatsapp://send")) {
      Intent whatsAppIntent = new Intent(
              Intent.ACTION_VIEW,
              Uri.parse(url)
      );
      try {
        linkInWebView.startActivity(whatsAppIntent);
        // The activity finishes only after the chat app starts. If no app handles the URL, a toast
        // is shown and the activity stays open.
        linkInWebView.finish();
      } catch (ActivityNotFoundException e) {
        Toast.makeText(
                linkInWebView,
                "WhatsApp is not installed. Please install WhatsApp to open the chat.",
                Toast.LENGTH_SHORT
        ).show();
      }
      return;
    } else if (url.startsWith("intent://")) {
      // Handle intent:// links
      try {
          // Clearing component and selector and adding
          // BROWSABLE limits the launch to activities that accept browsable links, not a component
          // named in the URL.
          Intent parsedIntent = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
          parsedIntent.addCategory(Intent.CATEGORY_BROWSABLE);
          parsedIntent.setComponent(null);
          parsedIntent.setSelector(null);
          linkInWebView.startActivity(parsedIntent);
      } catch (URISyntaxException | ActivityNotFoundException e) {
        // Both a malformed intent URI and a missing handler end in the same toast.
        Toast.makeText(linkInWebView, "Google is not installed. Please install Google and open the.", Toast.LENGTH_SHORT).show();
      }
      return;
    } else if (url.startsWith("fb://profile/")) {
      // Handle facebook profile links
      try {
        final String profilePath = url.substring(13, url.indexOf('?'));

        Intent linkIntent =  new Intent(Intent.ACTION_VIEW);
        Uri data = Uri.parse(profilePath);
        linkIntent.setData(data);

        linkInWebView.startActivity(linkIntent);


      } catch (Exception e) {
        Toast.makeText(linkInWebView, "facebook is not installed. Please install Facebook and open the.", Toast.LENGTH_SHORT).show();
      }
      return;
    } else if (url.startsWith("fb://fullscreen_video/")) {
      // Handle facebook video links
      try {
        // The whole URL, prefix included, is passed as the VIEW data. Unlike the other special
        // branches, this one has no return, but it is the last branch before the fallback.
        linkInWebView.startActivity(new Intent(
                "android.intent.action.VIEW",
                        Uri.parse(url)));
      } catch (ActivityNotFoundException ex) {
        Toast.makeText(linkInWebView, "facebook is not installed. Please install Facebook and open the.", Toast.LENGTH_SHORT).show();
      }
    } else {
      linkInWebView.webView.loadUrl(url);
    }
  }

  @Override
  public void u(final Throwable error) {
    final QE qe = (QE) this.target;
    final String message = error.getMessage();
    synchronized (qe) {
      qe.u1(new rz(message, 8));
    }
  }

  @Override
  public void n(final Object result) {
    final QE qe = (QE) this.target;
    final QueryInfo queryInfo = (QueryInfo) result;
    synchronized (qe) {
      qe.u1(new n5(queryInfo, 27));
    }
  }

  public void onOverlayEvent(jw event) {

    final OverlayController controller = (OverlayController) this.target;
    final String overlayId = event.overlayId;
    final HashMap<String, String> hashMap;
    // A non-empty overlay id is stored before the code is examined, unless the a8.Ba flag is set.
    // This applies even for codes that dispatch nothing.
    if (!TextUtils.isEmpty(overlayId)) {
      if (!((Boolean) AdConfig.instance.flags.get(a8.Ba)).booleanValue()) {
        controller.overlayId = overlayId;
      }
    }
    switch (event.code) {
      case 8152:
        {
          controller.dispatchEvent(new HashMap<String, String>(), "onLMDOverlayOpened");
          break;
        }
      case 8153:
        {
          controller.dispatchEvent(new HashMap<String, String>(), "onLMDOverlayClicked");
          break;
        }
      case 8155:
        {
          controller.dispatchEvent(new HashMap<String, String>(), "onLMDOverlayClose");
          break;
        }
      case 8157:
        {
          // Code 8157 clears the stored id, the data and the shown flag, and sends no event.
          controller.overlayId = null;
          controller.overlayData = null;
          controller.overlayShown = false;
          break;
        }
      case 8160: // fall-through
      case 8161: // fall-through
      case 8162:
        {
          // Codes 8160 to 8162 share one failure event that carries the code as text. Example:
          // 8161 gives {"error": "8161"}.
          hashMap = new HashMap<String, String>();
          hashMap.put("error", String.valueOf(event.code));
          controller.dispatchEvent(hashMap, "onLMDOverlayFailedToOpen");
          break;
        }
      default:
          break;
    }
  }

  @Override
  public void onRefresh() {
    ((FavoriteDoctorList) this.target).doctorAdapter.notifyDataSetChanged();
    new Handler().postDelayed(new FocusRunnable(this, 7), 2000L);
  }

  public void deliverResponse(final Request request, final Response response, final Runnable callback) {
    // The request is marked delivered (under its lock) before the response is posted to the
    // executor.
    request.markDelivered();
    request.addMarker("post-response");
    ((HandlerExecutor) this.target).execute(new TaskRunnable(request, response, callback, 12, false));
  }

  @Override
  public void onErrorResponse(VolleyError error) {

        hospitalRegister hospitalRegistration;
        // Every branch logs the error message, or a fallback if it is null, plus the error's
        // string form. It then hides its screen's progress view and shows that screen's failure
        // text. Kind 16 is UserLogin, kind 17 is UserRegister, and any other kind is
        // hospitalRegister.
        switch (this.kind) {
            case 16:
                if (error.getMessage() != null) {
                    Log.e("serverError", error.getMessage());
                } else {
                    Log.e("serverError", "Unknown error occurred.");
                }
                Log.d("serverRes", error.toString());
                final UserLogin userLogin = (UserLogin)this.target;
                userLogin.progressBar.setVisibility(View.GONE);
                Toast.makeText(userLogin,
                        userLogin.loginFailed,
                        Toast.LENGTH_LONG
                ).show();
                return;
            case 17:
                if(error.getMessage() != null){
                    Log.e("serverError", error.getMessage());
                }else{
                    Log.e("serverError", "Unknown error occurred.");
                }

                Log.d("serverRes", error.toString());
                final UserRegister userRegister = (UserRegister)this.target;
                    userRegister.progressIndicator.setVisibility(View.GONE);
                    Toast.makeText(
                      userRegister,
                      userRegister.registerFailed,
                      Toast.LENGTH_LONG
                    ).show();
                return;
            default:
                if(error.getMessage() != null){
                    Log.e("serverError", error.getMessage());
                }else{
                    Log.e("serverError", "Unknown error occurred.");
                }

                Log.d("serverRes", error.toString());
                hospitalRegistration = (hospitalRegister)this.target;
                hospitalRegistration.loadingIndicator.setVisibility(View.GONE);
                Toast.makeText(
                  hospitalRegistration,
                  hospitalRegistration.registerFailed,
                  Toast.LENGTH_LONG
                ).show();
        }

    }

  @Override
  public Object provide() {
    switch (this.kind) {
      case 26:
        {
          // Kind 26 builds an AdServiceBinding from the pair. first must be an na and second a
          // SharedDependency.
          DependencyPair pair = (DependencyPair) this.target;
          na first = (na) pair.first;
          SharedDependency second = (SharedDependency) pair.second;
          return new AdServiceBinding(first, second);
        }
      default:
        {
          ServiceModule module = (ServiceModule) this.target;
          Dependency firstDependency = module.firstDependency;
          ServiceStore store = module.store;
          ServiceScheduler scheduler = module.scheduler;
          Dependency secondDependency = module.secondDependency;
          Dependency thirdDependency = module.thirdDependency;
          Dependency fourthDependency = module.fourthDependency;
          SharedDependency sharedDependency = module.sharedDependency;
          // Argument order differs from the order the fields are read above. The four dependencies
          // come first, then the store and scheduler, then the shared dependency.
          return new WiredService(
              firstDependency, secondDependency, thirdDependency, fourthDependency, store, scheduler, sharedDependency);
        }
    }
  }

  @Override
  public ViewModel create(Class modelClass, Extras extras) {
    InitializerEntry[] initializers = (InitializerEntry[]) this.target;
    ViewModel viewModel = null;
    // The last initializer registered for the class wins.
    for (InitializerEntry initializer : initializers) {
      if (Intrinsics.areEqual(initializer.modelClass, modelClass)) {
        Object created = initializer.factory.create(extras);
        if (created instanceof ViewModel) {
          viewModel = (ViewModel) created;
        } else {
          viewModel = null;
        }
      }
    }
    // Both no matching entry and a final match that produced no ViewModel end here.
    if (viewModel == null) {
      throw new IllegalArgumentException("No initializer set for given class ".concat(modelClass.getName()));
    }
    return viewModel;
  }

  @Override
  public void writeParams(JsonWriter jsonWriter) throws IOException {
    jsonWriter.name("params").beginObject();
    final byte[] body = (byte[])this.target;
    final int length = body.length;
    final String encoded = Base64.encodeToString(body, Base64.DEFAULT);
    // The threshold is tested on the raw byte length, not the encoded length. Android's
    // Base64.DEFAULT also inserts line breaks into the encoded text.
    if (length < 10000) {
      jsonWriter.name("body").value(encoded);
    } else {
      // For 10000 bytes or more, only an MD5 digest of the encoded text is written, and nothing is
      // written if the digest is null. Example: a 12000-byte body gives bodydigest plus bodylength
      // 12000.
      final String digest = DigestUtil.digest(encoded, "MD5");
      if (digest != null) {
        jsonWriter.name("bodydigest").value(digest);
      }
    }
    // Always the raw byte count, written for both small and large bodies.
    jsonWriter.name("bodylength").value(length);
    jsonWriter.endObject();
  }
}
