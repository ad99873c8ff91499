/*
 * Collects unrelated static helpers and interface callbacks in one class. The helpers work as
 * follows: a permission check runs the runtime grant test first and then the permission's app-op;
 * system bar sizes are read from framework dimen resources; dp is converted with system display
 * metrics; cursor columns are looked up with a backtick-quoted fallback; and the summed elevation
 * of a view's ancestors is pushed into a MaterialShapeDrawable background. The instance methods
 * adapt Glide, Gson and Rx interfaces. The byte-buffer transcode and file encode are the ones with
 * real work. The remainder is public static state: styleable attribute id arrays, name tables, a
 * flag array and a lazily replaced shared object.
 */
package app.util;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.ContentResolver;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Process;
import android.provider.MediaStore;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

import androidx.core.content.PermissionChecker;

import com.bumptech.glide.load.Options;
import com.bumptech.glide.load.resource.bytes.BytesResource;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.LifecycleListener;
import com.bumptech.glide.util.ByteBufferUtil;

import com.bumptech.glide.load.Encoder;

import com.google.android.material.shape.CornerFamily;
import com.google.android.material.shape.CornerTreatment;
import com.google.android.material.shape.CutCornerTreatment;
import com.google.android.material.shape.RoundedCornerTreatment;

import com.bumptech.glide.load.engine.Resource;

import com.google.gson.internal.ObjectConstructor;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.IOException;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.util.TreeMap;

import com.bumptech.glide.load.resource.transcode.ResourceTranscoder;

import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.ShapePath;

/**
 * Static helpers for views, cursors, URIs and permissions, and the style attribute arrays below.
 * Most interface overrides here do nothing. createCornerTreatment picks a corner treatment by family.
 */
public class AppHelper implements Encoder, ResourceTranscoder, Lifecycle, ObjectConstructor, Consumer {


    /**
     * Returns one of three PermissionChecker values: PERMISSION_GRANTED, PERMISSION_DENIED or
     * PERMISSION_DENIED_APP_OP. The result is built in two stages. The ordinary grant check runs
     * first, and only a passing result goes on to the app-op check.
     */
    public static int checkAppPermission(Context context, String permission) {
        int pid = Process.myPid();
        int uid = Process.myUid();
        String pkgName = context.getPackageName();
        // The pid and uid come from Process.myPid and Process.myUid, so this tests the running app
        // itself and not some other caller.
        int perm = context.checkPermission(permission, pid, uid);
        // Starts as PERMISSION_DENIED, so a failed runtime check falls straight through to the
        // return below without touching AppOpsManager.
        int result = PermissionChecker.PERMISSION_DENIED;
        if (perm != PackageManager.PERMISSION_DENIED) {
            // permissionToOp returns null for permissions that have no app-op. In that case the
            // grant check alone decides, and control jumps to the granted assignment.
            String op = AppOpsManager.permissionToOp(permission);
            if (op != null) {
                // The package name is only needed to note the app-op. If the context reports none,
                // the first package that shares this uid is used. A uid with no packages returns
                // PERMISSION_DENIED, not granted.
                if (pkgName == null) {
                    String[] packagesForUid = context.getPackageManager().getPackagesForUid(uid);
                    if (packagesForUid == null || packagesForUid.length <= 0)
                        return result;
                    pkgName = packagesForUid[0];
                }
                AppOpsManager appOpsManager = context.getSystemService(AppOpsManager.class);
                // noteProxyOpNoThrow records the operation and returns its mode instead of
                // throwing. Every mode other than MODE_ALLOWED gives PERMISSION_DENIED_APP_OP,
                // including ignored, errored and default. Example: a granted permission whose op
                // is set to ignored returns the app-op denial, not plain denial.
                if (appOpsManager.noteProxyOpNoThrow(op, pkgName) != AppOpsManager.MODE_ALLOWED)
                    return PermissionChecker.PERMISSION_DENIED_APP_OP;
            }
            // Reached only when the grant check passed and either the permission has no app-op or
            // its mode was MODE_ALLOWED.
            result = PermissionChecker.PERMISSION_GRANTED;
        }
        return result;
    }


    @Override
    public void accept(Object value) {
    }


    /**
     * This invokes the listener right away on the calling thread rather than holding on to it.
     */
    @Override
    public void addListener(LifecycleListener listener) {
        listener.onStart();
    }


    public  void d(View view) {
    }

    /**
     * addListener keeps no reference to the listener, so there is nothing stored here to remove.
     */
    @Override
    public void removeListener(LifecycleListener listener) {
    }


    public void e() {
    }


    public void j() {
    }

    @Override
    public Resource transcode(Resource resource, Options options) {
        // Precondition: resource.get() must be a GifDrawable, or the cast throws
        // ClassCastException. A read-only view is taken so the steps below never move the
        // drawable's own buffer position or limit.
        ByteBuffer buffer = ((GifDrawable) resource.get()).getBuffer().asReadOnlyBuffer();
        boolean safeArray;
        if (!buffer.isReadOnly() && buffer.hasArray()) {
            // The backing array may be handed out as is only when it matches the buffer exactly:
            // offset 0 and limit equal to the array length. Example: a 1024-byte array with limit
            // 1024 qualifies, while the same array with limit 1000 would expose 24 extra bytes and
            // so is not used directly.
            safeArray = buffer.arrayOffset() == 0 && buffer.limit() == buffer.array().length;
        } else {
            safeArray = false;
        }
        byte[] bytes;
        if (safeArray) {
            bytes = buffer.array();
        } else {
            // copy the bytes out of the buffer
            ByteBuffer copy = buffer.asReadOnlyBuffer();
            // The copy is sized by the limit and read from position 0 on its own view. It
            // therefore holds bytes 0 up to limit whatever the current position is, and the
            // position reset does not affect the view taken above.
            bytes = new byte[copy.limit()];
            ((Buffer) copy).position(0);
            copy.get(bytes);
        }
        // The result wraps the byte array just produced. Its size is the array length, which
        // equals the buffer's limit on the copy path.
        return new BytesResource(bytes);
    }


    @Override
    public Object construct() {
        // Each call returns a new, empty TreeMap with natural key ordering. Keys put into it must
        // be mutually Comparable, or TreeMap throws ClassCastException, and iteration comes back
        // in sorted key order rather than insertion order.
        return new TreeMap<>();
    }

    @Override
    public boolean encode(Object data, File file, Options options) {
        // Precondition: data must be a ByteBuffer, or the cast throws ClassCastException before
        // any file is touched.
        ByteBuffer buffer = (ByteBuffer) data;
        boolean written;
        try {
            // written becomes true only if ByteBufferUtil.toFile returns normally. An IOException
            // is caught below, and any other exception type propagates to the caller.
            ByteBufferUtil.toFile(buffer, file);
            written = true;
        } catch (IOException iOException) {
            // The failure is logged only when debug logging is enabled for this tag.
            if (Log.isLoggable("ByteBufferEncoder", Log.DEBUG))
                Log.d("ByteBufferEncoder", "Failed to write data", iOException);
            written = false;
        }
        // Encoder's boolean result tells the caller whether the file write succeeded.
        return written;
    }

    public void setFrameBounds(float width, float height, ShapePath target) {
        throw null;
    }

    /**
     * sharedInstance is already set by its field initializer. This branch therefore runs only
     * after some caller has assigned null to the public field; the new Object then replaces it and
     * later calls return that same object.
     */
    public static Object getSharedInstance(){
        if(sharedInstance == null) {
            sharedInstance = new Object();
        }
        return sharedInstance;
    }


    /**
     * Returns 0 unless the decor view has a direct child whose id resource is named
     * navigationBarBackground. Only direct children are searched, and children with View.NO_ID or a
     * runtime-generated id are skipped.
     */
    public static int getNavigationBarHeight(Activity activity) {

        // The decor view is cast to ViewGroup, which throws if it is some other view type. The
        // null check that follows covers only a null decor view.
        ViewGroup viewGroup = (ViewGroup) activity.getWindow().getDecorView();

        boolean hasNavigationBar = false;
        if (viewGroup != null) {
            // Only the decor view's direct children are examined. The loop stops at the first
            // match, so later children are never resolved.
            for (int i = 0; i < viewGroup.getChildCount(); i++) {
                View child = viewGroup.getChildAt(i);
                if (child.getId() != View.NO_ID) {
                    // Ids are compared by entry name, because the framework's id value can't be
                    // referenced from app code. An id generated at runtime names no resource and
                    // is skipped.
                    String resourceName;
                    try {
                        // getResourceEntryName returns just the entry part of a resource name,
                        // without package or type. A framework id named
                        // android:id/navigationBarBackground therefore compares equal to the bare
                        // string below.
                        resourceName = activity.getResources().getResourceEntryName(child.getId());
                    } catch (Resources.NotFoundException e) {
                        continue;
                    }
                    if ("navigationBarBackground".equals(resourceName)) {
                        hasNavigationBar = true;
                        break;
                    }
                }
            }
        }
        // Without the marker view the method returns 0 before reading any dimen resource. A device
        // that defines the dimen but shows no such view therefore reports no height.
        if(!hasNavigationBar){
            return 0;
        }
        int resourceId;
        int height = 0;
        // 获取NavigationBar的高度
        Resources res = activity.getResources();
        int orientation = res.getConfiguration().orientation;
        // In landscape the navigation_bar_width dimen is read instead of the height.
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // getIdentifier returns 0 when the framework defines no such dimen. The resourceId > 0
            // test then leaves height at 0.
            resourceId = res.getIdentifier("navigation_bar_width", "dimen", "android");
        } else {
            resourceId = res.getIdentifier("navigation_bar_height", "dimen", "android");
        }
        if (resourceId > 0) {
            // getDimensionPixelSize converts the dimen to whole pixels for the current density.
            // The result comes from the resource, not from measuring the bar view.
            height = res.getDimensionPixelSize(resourceId);
        }
        return height;
    }


    public static int getStatusBarHeight(Context context) {
        // Defaults to 0. That value is returned when the dimen does not exist and also when any
        // exception occurs during lookup.
        int result = 0;
        try {
            int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen",
                    "android");
            if (resourceId > 0) {
                result = context.getResources().getDimensionPixelSize(resourceId);

            }
        } catch (Exception e) {
            // Every Exception is caught and only printed. Callers therefore cannot tell a failure
            // apart from a genuine zero height.
            e.printStackTrace();
        }
        return result;
    }

    /**
     * applyDimension with COMPLEX_UNIT_DIP multiplies dp by the density of the system display
     * metrics, not of any particular context. The int cast truncates toward zero. Example: 10 dp
     * at density 2.75 gives 27.5, which becomes 27.
     */
    public static int dpToPx(final float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                Resources.getSystem().getDisplayMetrics());
    }

    public static int getColumnIndexSafe(Cursor cursor, String name) {
        // Tries the plain name first and falls back to the backtick-quoted form. Example: for name
        // "amount", a cursor whose column is literally `amount` fails the first lookup, and the
        // second returns its index. When neither form exists the result is -1.
        int index = cursor.getColumnIndex(name);
        return (index < 0) ? cursor.getColumnIndex("`" + name + "`") : index;
    }

    public static int getColumnIndexOrThrow(Cursor cursor, String name) {
        int index = cursor.getColumnIndex(name);
        // The plain lookup uses getColumnIndex so it cannot throw. Only the quoted fallback may
        // throw IllegalArgumentException, which happens only when both forms are missing.
        return (index < 0) ? cursor.getColumnIndexOrThrow("`" + name + "`") : index;
    }


    public static boolean isMutatingMethod(String method) {
        // The comparison is exact and case-sensitive. "GET" and "HEAD" return false, while "get",
        // "POST" or "OPTIONS" return true. A null method throws NullPointerException.
        return !method.equals("GET") && !method.equals("HEAD");
    }


    public static boolean isMediaContentUri(Uri uri) {
        if(uri!=null){
            return ContentResolver.SCHEME_CONTENT.equals(uri.getScheme())
                    && MediaStore.AUTHORITY.equals(uri.getAuthority());
        }
        return false;
    }

    /**
     * Does nothing unless the background is a MaterialShapeDrawable. Other drawables are left
     * untouched.
     */
    public static void updateShadowElevation(View view){
        // getBackground can return null. instanceof is false for null, so a view with no
        // background is left alone.
        Drawable drawable = view.getBackground();
        if(drawable instanceof MaterialShapeDrawable){
            updateElevation(view, (MaterialShapeDrawable)drawable);
        }
    }
    /**
     * Works only when the drawable's elevation overlay is enabled. Otherwise the drawable's stored
     * parent elevation stays as it was.
     */
    public static void updateElevation(final View view, MaterialShapeDrawable shapeDrawable) {
        if (shapeDrawable.isElevationOverlayEnabled()) {
            // sum the elevations of all parent views
            float elevation = 0.0f;
            ViewParent parent = view.getParent();
            // Walks up while each parent is a View. The walk stops at the first parent that is not
            // a View. A detached view has no parent, so the sum stays 0.
            while(parent instanceof View){
                final View v = (View)parent;
                // Only getElevation is added; translationZ of the ancestors is not included.
                // Example: two ancestors with elevations 8 and 4 pixels give a parent absolute
                // elevation of 12.
                elevation += v.getElevation();
                parent = parent.getParent();
            }
            // Writes only when the sum changed, so repeated calls with an unchanged hierarchy do
            // no extra work.
            if(shapeDrawable.getParentAbsoluteElevation()!=elevation){
                shapeDrawable.setParentAbsoluteElevation(elevation);
            }

        }
    }

    public AppHelper(){

    }
    public AppHelper(int someKey){

    }

    /**
     * CUT maps to CutCornerTreatment. ROUNDED and any unknown family map to
     * RoundedCornerTreatment, so an out-of-range family never throws.
     */
    public static CornerTreatment createCornerTreatment(int cornerFamily) {
        switch (cornerFamily) {
            case CornerFamily.ROUNDED:
                return new RoundedCornerTreatment();
            case CornerFamily.CUT:
                return new CutCornerTreatment();
        }
        return new RoundedCornerTreatment();
    }


    /**
     * Each int[] below lists attribute ids whose positions become TypedArray indices when passed
     * to obtainStyledAttributes. Inserting or reordering an entry therefore shifts every later
     * index that readers use. In every array, framework android.R.attr ids come before app
     * attribute ids.
     */
    public static final int[] orientationAttrs = {android.R.attr.orientation};
    /**
     * All entries are app attributes. Examples of indices: background is 0, elevation is 12,
     * height is 13 and title is 28, counting in the order written.
     */
    public static final int[] actionBarAttrs = {com.ixrovio.cashbook.R.attr.background,
            com.ixrovio.cashbook.R.attr.backgroundSplit, com.ixrovio.cashbook.R.attr.backgroundStacked,
            com.ixrovio.cashbook.R.attr.contentInsetEnd, com.ixrovio.cashbook.R.attr.contentInsetEndWithActions,
            com.ixrovio.cashbook.R.attr.contentInsetLeft, com.ixrovio.cashbook.R.attr.contentInsetRight,
            com.ixrovio.cashbook.R.attr.contentInsetStart,
            com.ixrovio.cashbook.R.attr.contentInsetStartWithNavigation,
            com.ixrovio.cashbook.R.attr.customNavigationLayout, com.ixrovio.cashbook.R.attr.displayOptions,
            com.ixrovio.cashbook.R.attr.divider, com.ixrovio.cashbook.R.attr.elevation,
            com.ixrovio.cashbook.R.attr.height, com.ixrovio.cashbook.R.attr.hideOnContentScroll,
            com.ixrovio.cashbook.R.attr.homeAsUpIndicator, com.ixrovio.cashbook.R.attr.homeLayout,
            com.ixrovio.cashbook.R.attr.icon, com.ixrovio.cashbook.R.attr.indeterminateProgressStyle,
            com.ixrovio.cashbook.R.attr.itemPadding, com.ixrovio.cashbook.R.attr.logo,
            com.ixrovio.cashbook.R.attr.navigationMode, com.ixrovio.cashbook.R.attr.popupTheme,
            com.ixrovio.cashbook.R.attr.progressBarPadding, com.ixrovio.cashbook.R.attr.progressBarStyle,
            com.ixrovio.cashbook.R.attr.subtitle, com.ixrovio.cashbook.R.attr.subtitleTextStyle,
            com.ixrovio.cashbook.R.attr.title, com.ixrovio.cashbook.R.attr.titleTextStyle};
    public static final int[] layoutGravityAttrs = {android.R.attr.layout_gravity};
    public static final int[] minWidthAttrs = {android.R.attr.minWidth};
    /**
     * Shares attribute names with actionBarAttrs, but the indices differ. Here height is 3,
     * whereas in actionBarAttrs it is 13.
     */
    public static final int[] actionModeAttrs = {com.ixrovio.cashbook.R.attr.background,
            com.ixrovio.cashbook.R.attr.backgroundSplit, com.ixrovio.cashbook.R.attr.closeItemLayout,
            com.ixrovio.cashbook.R.attr.height, com.ixrovio.cashbook.R.attr.subtitleTextStyle,
            com.ixrovio.cashbook.R.attr.titleTextStyle};
    /**
     * The one framework attribute, layout, sits at index 0. The seven app attributes follow at
     * indices 1 through 7, ending with singleChoiceItemLayout.
     */
    public static final int[] alertDialogAttrs = {android.R.attr.layout, com.ixrovio.cashbook.R.attr.buttonIconDimen,
            com.ixrovio.cashbook.R.attr.buttonPanelSideLayout, com.ixrovio.cashbook.R.attr.listItemLayout,
            com.ixrovio.cashbook.R.attr.listLayout, com.ixrovio.cashbook.R.attr.multiChoiceItemLayout,
            com.ixrovio.cashbook.R.attr.showTitle, com.ixrovio.cashbook.R.attr.singleChoiceItemLayout};
    /**
     * The framework src is at 0 and the app srcCompat at 1, so a reader can check both image
     * sources; tint is 2 and tintMode 3.
     */
    public static final int[] imageViewAttrs = {android.R.attr.src, com.ixrovio.cashbook.R.attr.srcCompat,
            com.ixrovio.cashbook.R.attr.tint, com.ixrovio.cashbook.R.attr.tintMode};
    /**
     * Same ids in the same order as thumbAttrs: the framework thumb at 0, then tickMark,
     * tickMarkTint and tickMarkTintMode.
     */
    public static final int[] tickMarkAttrs = {android.R.attr.thumb, com.ixrovio.cashbook.R.attr.tickMark,
            com.ixrovio.cashbook.R.attr.tickMarkTint, com.ixrovio.cashbook.R.attr.tickMarkTintMode};
    /**
     * Framework ids only. textAppearance is 0, the drawables run top 1, bottom 2, left 3, right 4,
     * start 5 and end 6.
     */
    public static final int[] textViewDrawableAttrs = {android.R.attr.textAppearance, android.R.attr.drawableTop,
            android.R.attr.drawableBottom, android.R.attr.drawableLeft, android.R.attr.drawableRight,
            android.R.attr.drawableStart, android.R.attr.drawableEnd};
    /**
     * textAppearance is the only framework id, at 0. The app auto-size, compat drawable and font
     * attributes fill indices 1 onward, with textLocale last.
     */
    public static final int[] appCompatTextViewAttrs = {android.R.attr.textAppearance, com.ixrovio.cashbook.R.attr.autoSizeMaxTextSize,
            com.ixrovio.cashbook.R.attr.autoSizeMinTextSize, com.ixrovio.cashbook.R.attr.autoSizePresetSizes,
            com.ixrovio.cashbook.R.attr.autoSizeStepGranularity, com.ixrovio.cashbook.R.attr.autoSizeTextType,
            com.ixrovio.cashbook.R.attr.drawableBottomCompat, com.ixrovio.cashbook.R.attr.drawableEndCompat,
            com.ixrovio.cashbook.R.attr.drawableLeftCompat, com.ixrovio.cashbook.R.attr.drawableRightCompat,
            com.ixrovio.cashbook.R.attr.drawableStartCompat, com.ixrovio.cashbook.R.attr.drawableTint,
            com.ixrovio.cashbook.R.attr.drawableTintMode, com.ixrovio.cashbook.R.attr.drawableTopCompat,
            com.ixrovio.cashbook.R.attr.firstBaselineToTopHeight, com.ixrovio.cashbook.R.attr.fontFamily,
            com.ixrovio.cashbook.R.attr.fontVariationSettings, com.ixrovio.cashbook.R.attr.lastBaselineToBottomHeight,
            com.ixrovio.cashbook.R.attr.lineHeight, com.ixrovio.cashbook.R.attr.textAllCaps,
            com.ixrovio.cashbook.R.attr.textLocale};
    /**
     * The two framework ids take indices 0 and 1, windowIsFloating then windowAnimationStyle.
     * Every app theme attribute starts at index 2, beginning with actionBarDivider.
     */
    public static final int[] appCompatThemeAttrs = {android.R.attr.windowIsFloating, android.R.attr.windowAnimationStyle,
            com.ixrovio.cashbook.R.attr.actionBarDivider, com.ixrovio.cashbook.R.attr.actionBarItemBackground,
            com.ixrovio.cashbook.R.attr.actionBarPopupTheme, com.ixrovio.cashbook.R.attr.actionBarSize,
            com.ixrovio.cashbook.R.attr.actionBarSplitStyle, com.ixrovio.cashbook.R.attr.actionBarStyle,
            com.ixrovio.cashbook.R.attr.actionBarTabBarStyle, com.ixrovio.cashbook.R.attr.actionBarTabStyle,
            com.ixrovio.cashbook.R.attr.actionBarTabTextStyle, com.ixrovio.cashbook.R.attr.actionBarTheme,
            com.ixrovio.cashbook.R.attr.actionBarWidgetTheme, com.ixrovio.cashbook.R.attr.actionButtonStyle,
            com.ixrovio.cashbook.R.attr.actionDropDownStyle, com.ixrovio.cashbook.R.attr.actionMenuTextAppearance,
            com.ixrovio.cashbook.R.attr.actionMenuTextColor, com.ixrovio.cashbook.R.attr.actionModeBackground,
            com.ixrovio.cashbook.R.attr.actionModeCloseButtonStyle,
            com.ixrovio.cashbook.R.attr.actionModeCloseDrawable, com.ixrovio.cashbook.R.attr.actionModeCopyDrawable,
            com.ixrovio.cashbook.R.attr.actionModeCutDrawable, com.ixrovio.cashbook.R.attr.actionModeFindDrawable,
            com.ixrovio.cashbook.R.attr.actionModePasteDrawable,
            com.ixrovio.cashbook.R.attr.actionModePopupWindowStyle,
            com.ixrovio.cashbook.R.attr.actionModeSelectAllDrawable,
            com.ixrovio.cashbook.R.attr.actionModeShareDrawable,
            com.ixrovio.cashbook.R.attr.actionModeSplitBackground, com.ixrovio.cashbook.R.attr.actionModeStyle,
            com.ixrovio.cashbook.R.attr.actionModeWebSearchDrawable,
            com.ixrovio.cashbook.R.attr.actionOverflowButtonStyle,
            com.ixrovio.cashbook.R.attr.actionOverflowMenuStyle, com.ixrovio.cashbook.R.attr.activityChooserViewStyle,
            com.ixrovio.cashbook.R.attr.alertDialogButtonGroupStyle,
            com.ixrovio.cashbook.R.attr.alertDialogCenterButtons, com.ixrovio.cashbook.R.attr.alertDialogStyle,
            com.ixrovio.cashbook.R.attr.alertDialogTheme, com.ixrovio.cashbook.R.attr.autoCompleteTextViewStyle,
            com.ixrovio.cashbook.R.attr.borderlessButtonStyle, com.ixrovio.cashbook.R.attr.buttonBarButtonStyle,
            com.ixrovio.cashbook.R.attr.buttonBarNegativeButtonStyle,
            com.ixrovio.cashbook.R.attr.buttonBarNeutralButtonStyle,
            com.ixrovio.cashbook.R.attr.buttonBarPositiveButtonStyle, com.ixrovio.cashbook.R.attr.buttonBarStyle,
            com.ixrovio.cashbook.R.attr.buttonStyle, com.ixrovio.cashbook.R.attr.buttonStyleSmall,
            com.ixrovio.cashbook.R.attr.checkboxStyle, com.ixrovio.cashbook.R.attr.checkedTextViewStyle,
            com.ixrovio.cashbook.R.attr.colorAccent, com.ixrovio.cashbook.R.attr.colorBackgroundFloating,
            com.ixrovio.cashbook.R.attr.colorButtonNormal, com.ixrovio.cashbook.R.attr.colorControlActivated,
            com.ixrovio.cashbook.R.attr.colorControlHighlight, com.ixrovio.cashbook.R.attr.colorControlNormal,
            com.ixrovio.cashbook.R.attr.colorError, com.ixrovio.cashbook.R.attr.colorPrimary,
            com.ixrovio.cashbook.R.attr.colorPrimaryDark, com.ixrovio.cashbook.R.attr.colorSwitchThumbNormal,
            com.ixrovio.cashbook.R.attr.controlBackground, com.ixrovio.cashbook.R.attr.dialogCornerRadius,
            com.ixrovio.cashbook.R.attr.dialogPreferredPadding, com.ixrovio.cashbook.R.attr.dialogTheme,
            com.ixrovio.cashbook.R.attr.dividerHorizontal, com.ixrovio.cashbook.R.attr.dividerVertical,
            com.ixrovio.cashbook.R.attr.dropDownListViewStyle,
            com.ixrovio.cashbook.R.attr.dropdownListPreferredItemHeight,
            com.ixrovio.cashbook.R.attr.editTextBackground, com.ixrovio.cashbook.R.attr.editTextColor,
            com.ixrovio.cashbook.R.attr.editTextStyle, com.ixrovio.cashbook.R.attr.homeAsUpIndicator,
            com.ixrovio.cashbook.R.attr.imageButtonStyle, com.ixrovio.cashbook.R.attr.listChoiceBackgroundIndicator,
            com.ixrovio.cashbook.R.attr.listChoiceIndicatorMultipleAnimated,
            com.ixrovio.cashbook.R.attr.listChoiceIndicatorSingleAnimated,
            com.ixrovio.cashbook.R.attr.listDividerAlertDialog, com.ixrovio.cashbook.R.attr.listMenuViewStyle,
            com.ixrovio.cashbook.R.attr.listPopupWindowStyle, com.ixrovio.cashbook.R.attr.listPreferredItemHeight,
            com.ixrovio.cashbook.R.attr.listPreferredItemHeightLarge,
            com.ixrovio.cashbook.R.attr.listPreferredItemHeightSmall,
            com.ixrovio.cashbook.R.attr.listPreferredItemPaddingEnd,
            com.ixrovio.cashbook.R.attr.listPreferredItemPaddingLeft,
            com.ixrovio.cashbook.R.attr.listPreferredItemPaddingRight,
            com.ixrovio.cashbook.R.attr.listPreferredItemPaddingStart, com.ixrovio.cashbook.R.attr.panelBackground,
            com.ixrovio.cashbook.R.attr.panelMenuListTheme, com.ixrovio.cashbook.R.attr.panelMenuListWidth,
            com.ixrovio.cashbook.R.attr.popupMenuStyle, com.ixrovio.cashbook.R.attr.popupWindowStyle,
            com.ixrovio.cashbook.R.attr.radioButtonStyle, com.ixrovio.cashbook.R.attr.ratingBarStyle,
            com.ixrovio.cashbook.R.attr.ratingBarStyleIndicator, com.ixrovio.cashbook.R.attr.ratingBarStyleSmall,
            com.ixrovio.cashbook.R.attr.searchViewStyle, com.ixrovio.cashbook.R.attr.seekBarStyle,
            com.ixrovio.cashbook.R.attr.selectableItemBackground,
            com.ixrovio.cashbook.R.attr.selectableItemBackgroundBorderless,
            com.ixrovio.cashbook.R.attr.spinnerDropDownItemStyle, com.ixrovio.cashbook.R.attr.spinnerStyle,
            com.ixrovio.cashbook.R.attr.switchStyle, com.ixrovio.cashbook.R.attr.textAppearanceLargePopupMenu,
            com.ixrovio.cashbook.R.attr.textAppearanceListItem,
            com.ixrovio.cashbook.R.attr.textAppearanceListItemSecondary,
            com.ixrovio.cashbook.R.attr.textAppearanceListItemSmall,
            com.ixrovio.cashbook.R.attr.textAppearancePopupMenuHeader,
            com.ixrovio.cashbook.R.attr.textAppearanceSearchResultSubtitle,
            com.ixrovio.cashbook.R.attr.textAppearanceSearchResultTitle,
            com.ixrovio.cashbook.R.attr.textAppearanceSmallPopupMenu,
            com.ixrovio.cashbook.R.attr.textColorAlertDialogListItem, com.ixrovio.cashbook.R.attr.textColorSearchUrl,
            com.ixrovio.cashbook.R.attr.toolbarNavigationButtonStyle, com.ixrovio.cashbook.R.attr.toolbarStyle,
            com.ixrovio.cashbook.R.attr.tooltipForegroundColor, com.ixrovio.cashbook.R.attr.tooltipFrameBackground,
            com.ixrovio.cashbook.R.attr.viewInflaterClass, com.ixrovio.cashbook.R.attr.windowActionBar,
            com.ixrovio.cashbook.R.attr.windowActionBarOverlay, com.ixrovio.cashbook.R.attr.windowActionModeOverlay,
            com.ixrovio.cashbook.R.attr.windowFixedHeightMajor, com.ixrovio.cashbook.R.attr.windowFixedHeightMinor,
            com.ixrovio.cashbook.R.attr.windowFixedWidthMajor, com.ixrovio.cashbook.R.attr.windowFixedWidthMinor,
            com.ixrovio.cashbook.R.attr.windowMinWidthMajor, com.ixrovio.cashbook.R.attr.windowMinWidthMinor,
            com.ixrovio.cashbook.R.attr.windowNoTitle};
    /**
     * A single app attribute, so it is read at index 0.
     */
    public static final int[] allowStackingAttrs = {com.ixrovio.cashbook.R.attr.allowStacking};
    /**
     * Same ids in the same order as checkBoxAttrs: the framework button at 0, then buttonCompat,
     * buttonTint and buttonTintMode.
     */
    public static final int[] buttonCompatAttrs = {android.R.attr.button, com.ixrovio.cashbook.R.attr.buttonCompat,
            com.ixrovio.cashbook.R.attr.buttonTint, com.ixrovio.cashbook.R.attr.buttonTintMode};
    /**
     * Five framework ids fill indices 0 to 4 (gravity, orientation, baselineAligned,
     * baselineAlignedChildIndex, weightSum). The app divider attributes follow at 5 to 8.
     */
    public static final int[] linearLayoutAttrs = {android.R.attr.gravity, android.R.attr.orientation, android.R.attr.baselineAligned,
            android.R.attr.baselineAlignedChildIndex, android.R.attr.weightSum, com.ixrovio.cashbook.R.attr.divider,
            com.ixrovio.cashbook.R.attr.dividerPadding, com.ixrovio.cashbook.R.attr.measureWithLargestChild,
            com.ixrovio.cashbook.R.attr.showDividers};
    /**
     * Child layout parameters: layout_gravity 0, layout_width 1, layout_height 2, layout_weight 3.
     */
    public static final int[] linearLayoutChildAttrs = {android.R.attr.layout_gravity, android.R.attr.layout_width,
            android.R.attr.layout_height, android.R.attr.layout_weight};
    /**
     * The horizontal offset is index 0 and the vertical offset index 1.
     */
    public static final int[] listPopupWindowAttrs = {android.R.attr.dropDownHorizontalOffset, android.R.attr.dropDownVerticalOffset};
    /**
     * Framework ids only, six entries, with checkableBehavior last at index 5.
     */
    public static final int[] menuGroupAttrs = {android.R.attr.enabled, android.R.attr.id, android.R.attr.visible,
            android.R.attr.menuCategory, android.R.attr.orderInCategory, android.R.attr.checkableBehavior};
    /**
     * Thirteen framework ids occupy indices 0 to 12, from icon through onClick. App attributes
     * start at actionLayout, index 13, and end with tooltipText.
     */
    public static final int[] menuItemAttrs = {android.R.attr.icon, android.R.attr.enabled, android.R.attr.id,
            android.R.attr.checked, android.R.attr.visible, android.R.attr.menuCategory, android.R.attr.orderInCategory,
            android.R.attr.title, android.R.attr.titleCondensed, android.R.attr.alphabeticShortcut,
            android.R.attr.numericShortcut, android.R.attr.checkable, android.R.attr.onClick,
            com.ixrovio.cashbook.R.attr.actionLayout, com.ixrovio.cashbook.R.attr.actionProviderClass,
            com.ixrovio.cashbook.R.attr.actionViewClass, com.ixrovio.cashbook.R.attr.alphabeticModifiers,
            com.ixrovio.cashbook.R.attr.contentDescription, com.ixrovio.cashbook.R.attr.iconTint,
            com.ixrovio.cashbook.R.attr.iconTintMode, com.ixrovio.cashbook.R.attr.numericModifiers,
            com.ixrovio.cashbook.R.attr.showAsAction, com.ixrovio.cashbook.R.attr.tooltipText};
    /**
     * Seven framework ids come first. The app attributes preserveIconSpacing and subMenuArrow are
     * at indices 7 and 8.
     */
    public static final int[] menuViewAttrs = {android.R.attr.windowAnimationStyle, android.R.attr.itemTextAppearance,
            android.R.attr.horizontalDivider, android.R.attr.verticalDivider, android.R.attr.headerBackground,
            android.R.attr.itemBackground, android.R.attr.itemIconDisabledAlpha,
            com.ixrovio.cashbook.R.attr.preserveIconSpacing, com.ixrovio.cashbook.R.attr.subMenuArrow};
    /**
     * overlapAnchor, the only app attribute, is index 2, after the two framework popup attributes.
     */
    public static final int[] popupWindowAttrs = {android.R.attr.popupBackground, android.R.attr.popupAnimationStyle,
            com.ixrovio.cashbook.R.attr.overlapAnchor};
    /**
     * App attributes only: paddingBottomNoButtons 0, paddingTopNoTitle 1.
     */
    public static final int[] alertDialogPaddingAttrs = {com.ixrovio.cashbook.R.attr.paddingBottomNoButtons,
            com.ixrovio.cashbook.R.attr.paddingTopNoTitle};
    /**
     * Framework ids take indices 0 to 6, with text at 3 and hint at 4. The app attributes from 7
     * include both queryHint and defaultQueryHint, so three separate hint sources can be read.
     */
    public static final int[] searchViewAttrs = {android.R.attr.textAppearance, android.R.attr.focusable, android.R.attr.maxWidth,
            android.R.attr.text, android.R.attr.hint, android.R.attr.inputType, android.R.attr.imeOptions,
            com.ixrovio.cashbook.R.attr.animateMenuItems, com.ixrovio.cashbook.R.attr.animateNavigationIcon,
            com.ixrovio.cashbook.R.attr.autoShowKeyboard, com.ixrovio.cashbook.R.attr.closeIcon,
            com.ixrovio.cashbook.R.attr.commitIcon, com.ixrovio.cashbook.R.attr.defaultQueryHint,
            com.ixrovio.cashbook.R.attr.goIcon, com.ixrovio.cashbook.R.attr.headerLayout,
            com.ixrovio.cashbook.R.attr.hideNavigationIcon, com.ixrovio.cashbook.R.attr.iconifiedByDefault,
            com.ixrovio.cashbook.R.attr.layout, com.ixrovio.cashbook.R.attr.queryBackground,
            com.ixrovio.cashbook.R.attr.queryHint, com.ixrovio.cashbook.R.attr.searchHintIcon,
            com.ixrovio.cashbook.R.attr.searchIcon, com.ixrovio.cashbook.R.attr.searchPrefixText,
            com.ixrovio.cashbook.R.attr.submitBackground, com.ixrovio.cashbook.R.attr.suggestionRowLayout,
            com.ixrovio.cashbook.R.attr.useDrawerArrowDrawable, com.ixrovio.cashbook.R.attr.voiceIcon};
    /**
     * Same ids in the same order as dropDownSpinnerAttrs. popupTheme, the only app attribute, is
     * index 4.
     */
    public static final int[] spinnerAttrs = {android.R.attr.entries, android.R.attr.popupBackground, android.R.attr.prompt,
            android.R.attr.dropDownWidth, com.ixrovio.cashbook.R.attr.popupTheme};
    /**
     * The framework thumb is at index 2, while thumbTint and thumbTintMode are separate app
     * attributes later in the array. track and its tint entries come last.
     */
    public static final int[] switchAttrs = {android.R.attr.textOn, android.R.attr.textOff, android.R.attr.thumb,
            com.ixrovio.cashbook.R.attr.showText, com.ixrovio.cashbook.R.attr.splitTrack,
            com.ixrovio.cashbook.R.attr.switchMinWidth, com.ixrovio.cashbook.R.attr.switchPadding,
            com.ixrovio.cashbook.R.attr.switchTextAppearance, com.ixrovio.cashbook.R.attr.thumbTextPadding,
            com.ixrovio.cashbook.R.attr.thumbTint, com.ixrovio.cashbook.R.attr.thumbTintMode,
            com.ixrovio.cashbook.R.attr.track, com.ixrovio.cashbook.R.attr.trackTint,
            com.ixrovio.cashbook.R.attr.trackTintMode};
    /**
     * Both the framework fontFamily, at index 10, and the app fontFamily, at index 12, are
     * present. A reader choosing between them must use the right index; textAllCaps here is 14.
     */
    public static final int[] textAppearanceAttrs = {android.R.attr.textSize, android.R.attr.typeface, android.R.attr.textStyle,
            android.R.attr.textColor, android.R.attr.textColorHint, android.R.attr.textColorLink,
            android.R.attr.shadowColor, android.R.attr.shadowDx, android.R.attr.shadowDy, android.R.attr.shadowRadius,
            android.R.attr.fontFamily, android.R.attr.textFontWeight, com.ixrovio.cashbook.R.attr.fontFamily,
            com.ixrovio.cashbook.R.attr.fontVariationSettings, com.ixrovio.cashbook.R.attr.textAllCaps,
            com.ixrovio.cashbook.R.attr.textLocale};
    /**
     * Same ids in the same order as toolbarLayoutAttrs. gravity and minHeight are framework
     * indices 0 and 1, and the app attributes follow from buttonGravity at 2 to titleTextColor.
     */
    public static final int[] toolbarAttrs = {android.R.attr.gravity, android.R.attr.minHeight,
            com.ixrovio.cashbook.R.attr.buttonGravity, com.ixrovio.cashbook.R.attr.collapseContentDescription,
            com.ixrovio.cashbook.R.attr.collapseIcon, com.ixrovio.cashbook.R.attr.contentInsetEnd,
            com.ixrovio.cashbook.R.attr.contentInsetEndWithActions, com.ixrovio.cashbook.R.attr.contentInsetLeft,
            com.ixrovio.cashbook.R.attr.contentInsetRight, com.ixrovio.cashbook.R.attr.contentInsetStart,
            com.ixrovio.cashbook.R.attr.contentInsetStartWithNavigation, com.ixrovio.cashbook.R.attr.logo,
            com.ixrovio.cashbook.R.attr.logoDescription, com.ixrovio.cashbook.R.attr.maxButtonHeight,
            com.ixrovio.cashbook.R.attr.menu, com.ixrovio.cashbook.R.attr.navigationContentDescription,
            com.ixrovio.cashbook.R.attr.navigationIcon, com.ixrovio.cashbook.R.attr.popupTheme,
            com.ixrovio.cashbook.R.attr.subtitle, com.ixrovio.cashbook.R.attr.subtitleTextAppearance,
            com.ixrovio.cashbook.R.attr.subtitleTextColor, com.ixrovio.cashbook.R.attr.title,
            com.ixrovio.cashbook.R.attr.titleMargin, com.ixrovio.cashbook.R.attr.titleMarginBottom,
            com.ixrovio.cashbook.R.attr.titleMarginEnd, com.ixrovio.cashbook.R.attr.titleMarginStart,
            com.ixrovio.cashbook.R.attr.titleMarginTop, com.ixrovio.cashbook.R.attr.titleMargins,
            com.ixrovio.cashbook.R.attr.titleTextAppearance, com.ixrovio.cashbook.R.attr.titleTextColor};
    /**
     * Holds two theme ids: the framework theme at 0 and the app theme at 4. The contents match
     * themedViewStubAttrs exactly.
     */
    public static final int[] themedViewAttrs = {android.R.attr.theme, android.R.attr.focusable,
            com.ixrovio.cashbook.R.attr.paddingEnd, com.ixrovio.cashbook.R.attr.paddingStart,
            com.ixrovio.cashbook.R.attr.theme};
    /**
     * The framework background is at 0, and the app backgroundTint and backgroundTintMode follow
     * at 1 and 2.
     */
    public static final int[] viewBackgroundAttrs = {android.R.attr.background, com.ixrovio.cashbook.R.attr.backgroundTint,
            com.ixrovio.cashbook.R.attr.backgroundTintMode};
    /**
     * Framework ids only: id 0, layout 1, inflatedId 2.
     */
    public static final int[] includeAttrs = {android.R.attr.id, android.R.attr.layout, android.R.attr.inflatedId};
    /**
     * The twenty-two wheel attributes appear in alphabetical order of name, so visibleItemCount is
     * last at index 21. wheelItemAttrs holds the same ids in the same order.
     */
    public static final int[] wheelViewAttrs = {com.ixrovio.cashbook.R.attr.wheel_atmosphericEnabled,
            com.ixrovio.cashbook.R.attr.wheel_curtainColor, com.ixrovio.cashbook.R.attr.wheel_curtainCorner,
            com.ixrovio.cashbook.R.attr.wheel_curtainEnabled, com.ixrovio.cashbook.R.attr.wheel_curtainRadius,
            com.ixrovio.cashbook.R.attr.wheel_curvedEnabled, com.ixrovio.cashbook.R.attr.wheel_curvedIndicatorSpace,
            com.ixrovio.cashbook.R.attr.wheel_curvedMaxAngle, com.ixrovio.cashbook.R.attr.wheel_cyclicEnabled,
            com.ixrovio.cashbook.R.attr.wheel_indicatorColor, com.ixrovio.cashbook.R.attr.wheel_indicatorEnabled,
            com.ixrovio.cashbook.R.attr.wheel_indicatorSize, com.ixrovio.cashbook.R.attr.wheel_itemSpace,
            com.ixrovio.cashbook.R.attr.wheel_itemTextAlign, com.ixrovio.cashbook.R.attr.wheel_itemTextBoldSelected,
            com.ixrovio.cashbook.R.attr.wheel_itemTextColor, com.ixrovio.cashbook.R.attr.wheel_itemTextColorSelected,
            com.ixrovio.cashbook.R.attr.wheel_itemTextSize, com.ixrovio.cashbook.R.attr.wheel_itemTextSizeSelected,
            com.ixrovio.cashbook.R.attr.wheel_maxWidthText, com.ixrovio.cashbook.R.attr.wheel_sameWidthEnabled,
            com.ixrovio.cashbook.R.attr.wheel_visibleItemCount};
    /**
     * Shares four names with wheelDateTimeAttrs, but the positions differ: monthLabel is index 2
     * here and 4 there. The indices cannot be reused between the two arrays.
     */
    public static final int[] wheelDatePickerAttrs = {com.ixrovio.cashbook.R.attr.wheel_dateMode,
            com.ixrovio.cashbook.R.attr.wheel_dayLabel, com.ixrovio.cashbook.R.attr.wheel_monthLabel,
            com.ixrovio.cashbook.R.attr.wheel_yearLabel};
    public static final int[] wheelDateTimeAttrs = {com.ixrovio.cashbook.R.attr.wheel_dateMode,
            com.ixrovio.cashbook.R.attr.wheel_dayLabel, com.ixrovio.cashbook.R.attr.wheel_hourLabel,
            com.ixrovio.cashbook.R.attr.wheel_minuteLabel, com.ixrovio.cashbook.R.attr.wheel_monthLabel,
            com.ixrovio.cashbook.R.attr.wheel_secondLabel, com.ixrovio.cashbook.R.attr.wheel_timeMode,
            com.ixrovio.cashbook.R.attr.wheel_yearLabel};
    /**
     * firstLabel 0, firstVisible 1, secondLabel 2, thirdLabel 3, thirdVisible 4. There is no
     * matching secondVisible entry.
     */
    public static final int[] wheelThreeLabelAttrs = {com.ixrovio.cashbook.R.attr.wheel_firstLabel,
            com.ixrovio.cashbook.R.attr.wheel_firstVisible, com.ixrovio.cashbook.R.attr.wheel_secondLabel,
            com.ixrovio.cashbook.R.attr.wheel_thirdLabel, com.ixrovio.cashbook.R.attr.wheel_thirdVisible};
    /**
     * isDecimal 0, maxNumber 1, minNumber 2, stepNumber 3.
     */
    public static final int[] wheelNumberPickerAttrs = {com.ixrovio.cashbook.R.attr.wheel_isDecimal,
            com.ixrovio.cashbook.R.attr.wheel_maxNumber, com.ixrovio.cashbook.R.attr.wheel_minNumber,
            com.ixrovio.cashbook.R.attr.wheel_stepNumber};
    /**
     * A single attribute, read at index 0.
     */
    public static final int[] wheelLabelAttrs = {com.ixrovio.cashbook.R.attr.wheel_label};
    /**
     * hourLabel is index 0 here but 2 in wheelDateTimeAttrs. timeMode is last at 3.
     */
    public static final int[] wheelTimeAttrs = {com.ixrovio.cashbook.R.attr.wheel_hourLabel,
            com.ixrovio.cashbook.R.attr.wheel_minuteLabel, com.ixrovio.cashbook.R.attr.wheel_secondLabel,
            com.ixrovio.cashbook.R.attr.wheel_timeMode};
    /**
     * Each element is a one-character string written as a Unicode escape. final fixes only the
     * array reference, so any caller can still overwrite individual elements.
     */
    public static final String[] provinceAbbreviations = {"\u4eac", "\u6d25", "\u5180", "\u664b", "\u8499", "\u8fbd", "\u5409", "\u9ed1",
            "\u6caa", "\u82cf", "\u6d59", "\u7696", "\u95fd", "\u8d63", "\u9c81", "\u8c6b", "\u9102", "\u6e58",
            "\u7ca4", "\u6842", "\u743c", "\u6e1d", "\u5ddd", "\u8d35", "\u4e91", "\u85cf", "\u9655", "\u7518",
            "\u9752", "\u5b81", "\u65b0"};
        /**
         * Public and not final. Any code may replace or clear it, and getSharedInstance returns
         * whatever value it holds, creating a new object only when it is null.
         */
        public static  Object sharedInstance = new Object();
    /**
     * Identical ids and order to wheelViewAttrs, so the same indices apply to both.
     */
    public static final int[] wheelItemAttrs = {com.ixrovio.cashbook.R.attr.wheel_atmosphericEnabled,
            com.ixrovio.cashbook.R.attr.wheel_curtainColor, com.ixrovio.cashbook.R.attr.wheel_curtainCorner,
            com.ixrovio.cashbook.R.attr.wheel_curtainEnabled, com.ixrovio.cashbook.R.attr.wheel_curtainRadius,
            com.ixrovio.cashbook.R.attr.wheel_curvedEnabled, com.ixrovio.cashbook.R.attr.wheel_curvedIndicatorSpace,
            com.ixrovio.cashbook.R.attr.wheel_curvedMaxAngle, com.ixrovio.cashbook.R.attr.wheel_cyclicEnabled,
            com.ixrovio.cashbook.R.attr.wheel_indicatorColor, com.ixrovio.cashbook.R.attr.wheel_indicatorEnabled,
            com.ixrovio.cashbook.R.attr.wheel_indicatorSize, com.ixrovio.cashbook.R.attr.wheel_itemSpace,
            com.ixrovio.cashbook.R.attr.wheel_itemTextAlign, com.ixrovio.cashbook.R.attr.wheel_itemTextBoldSelected,
            com.ixrovio.cashbook.R.attr.wheel_itemTextColor, com.ixrovio.cashbook.R.attr.wheel_itemTextColorSelected,
            com.ixrovio.cashbook.R.attr.wheel_itemTextSize, com.ixrovio.cashbook.R.attr.wheel_itemTextSizeSelected,
            com.ixrovio.cashbook.R.attr.wheel_maxWidthText, com.ixrovio.cashbook.R.attr.wheel_sameWidthEnabled,
            com.ixrovio.cashbook.R.attr.wheel_visibleItemCount};
    /**
     * The framework minWidth and minHeight are at 0 and 1, and the card attributes start at 2.
     * contentPadding is 8, and its bottom, left, right and top variants follow at 9 to 12.
     */
    public static final int[] cardViewAttrs = {android.R.attr.minWidth, android.R.attr.minHeight,
            com.ixrovio.cashbook.R.attr.cardBackgroundColor, com.ixrovio.cashbook.R.attr.cardCornerRadius,
            com.ixrovio.cashbook.R.attr.cardElevation, com.ixrovio.cashbook.R.attr.cardMaxElevation,
            com.ixrovio.cashbook.R.attr.cardPreventCornerOverlap, com.ixrovio.cashbook.R.attr.cardUseCompatPadding,
            com.ixrovio.cashbook.R.attr.contentPadding, com.ixrovio.cashbook.R.attr.contentPaddingBottom,
            com.ixrovio.cashbook.R.attr.contentPaddingLeft, com.ixrovio.cashbook.R.attr.contentPaddingRight,
            com.ixrovio.cashbook.R.attr.contentPaddingTop};
    /**
     * name 0, id 1, tag 2. In nameTagAttrs tag is index 1, so the indices differ between the two
     * arrays.
     */
    public static final int[] viewTagAttrs = {android.R.attr.name, android.R.attr.id, android.R.attr.tag};
    public static final int[] nameTagAttrs = {android.R.attr.name, android.R.attr.tag};
    /**
     * Four names at indices 0 to 3. Because the field is not final, the whole array can be swapped
     * out as well as edited.
     */
    public static String[] interpolatorNames = new String[]{"standard", "accelerate", "decelerate", "linear"};
    /**
     * Three shared entries, each false until some code sets it; the index meanings are defined by
     * the code that uses them.
     */
    public static boolean[] flags = new boolean[3];
    public static final int[] thumbAttrs = {android.R.attr.thumb, com.ixrovio.cashbook.R.attr.tickMark,
            com.ixrovio.cashbook.R.attr.tickMarkTint, com.ixrovio.cashbook.R.attr.tickMarkTintMode};
    public static final int[] checkBoxAttrs = {android.R.attr.button, com.ixrovio.cashbook.R.attr.buttonCompat,
            com.ixrovio.cashbook.R.attr.buttonTint, com.ixrovio.cashbook.R.attr.buttonTintMode};
    public static final int[] progressBarAttrs = {android.R.attr.indeterminateDrawable, android.R.attr.progressDrawable};
    /**
     * A shorter variant of textAppearanceAttrs: it has no textColorLink and no font entries, and
     * textAllCaps is index 9 instead of 14.
     */
    public static final int[] textAppearanceCompatAttrs = {android.R.attr.textSize, android.R.attr.typeface, android.R.attr.textStyle,
            android.R.attr.textColor, android.R.attr.textColorHint, android.R.attr.shadowColor, android.R.attr.shadowDx,
            android.R.attr.shadowDy, android.R.attr.shadowRadius, com.ixrovio.cashbook.R.attr.textAllCaps};
    /**
     * Same contents as spinnerAttrs: entries 0, popupBackground 1, prompt 2, dropDownWidth 3,
     * popupTheme 4.
     */
    public static final int[] dropDownSpinnerAttrs = {android.R.attr.entries, android.R.attr.popupBackground, android.R.attr.prompt,
            android.R.attr.dropDownWidth, com.ixrovio.cashbook.R.attr.popupTheme};
    /**
     * Same contents as toolbarAttrs, so titleMargin is index 22 and titleTextColor index 29 in
     * both.
     */
    public static final int[] toolbarLayoutAttrs = {android.R.attr.gravity, android.R.attr.minHeight,
            com.ixrovio.cashbook.R.attr.buttonGravity, com.ixrovio.cashbook.R.attr.collapseContentDescription,
            com.ixrovio.cashbook.R.attr.collapseIcon, com.ixrovio.cashbook.R.attr.contentInsetEnd,
            com.ixrovio.cashbook.R.attr.contentInsetEndWithActions, com.ixrovio.cashbook.R.attr.contentInsetLeft,
            com.ixrovio.cashbook.R.attr.contentInsetRight, com.ixrovio.cashbook.R.attr.contentInsetStart,
            com.ixrovio.cashbook.R.attr.contentInsetStartWithNavigation, com.ixrovio.cashbook.R.attr.logo,
            com.ixrovio.cashbook.R.attr.logoDescription, com.ixrovio.cashbook.R.attr.maxButtonHeight,
            com.ixrovio.cashbook.R.attr.menu, com.ixrovio.cashbook.R.attr.navigationContentDescription,
            com.ixrovio.cashbook.R.attr.navigationIcon, com.ixrovio.cashbook.R.attr.popupTheme,
            com.ixrovio.cashbook.R.attr.subtitle, com.ixrovio.cashbook.R.attr.subtitleTextAppearance,
            com.ixrovio.cashbook.R.attr.subtitleTextColor, com.ixrovio.cashbook.R.attr.title,
            com.ixrovio.cashbook.R.attr.titleMargin, com.ixrovio.cashbook.R.attr.titleMarginBottom,
            com.ixrovio.cashbook.R.attr.titleMarginEnd, com.ixrovio.cashbook.R.attr.titleMarginStart,
            com.ixrovio.cashbook.R.attr.titleMarginTop, com.ixrovio.cashbook.R.attr.titleMargins,
            com.ixrovio.cashbook.R.attr.titleTextAppearance, com.ixrovio.cashbook.R.attr.titleTextColor};
    /**
     * Same contents as themedViewAttrs: the framework theme 0, focusable 1, paddingEnd 2,
     * paddingStart 3 and the app theme 4.
     */
    public static final int[] themedViewStubAttrs = {android.R.attr.theme, android.R.attr.focusable,
            com.ixrovio.cashbook.R.attr.paddingEnd, com.ixrovio.cashbook.R.attr.paddingStart,
            com.ixrovio.cashbook.R.attr.theme};

}
