/*
 * Builds and shows AlertDialogs and popup menus for an Activity. Each dialog method maps a
 * ButtonConfig's textRes and callback onto a button, routes cancellation to onCancel, calls
 * show(), and passes the returned dialog to setDialogWidth. setDialogWidth caps a width taken from
 * a dimension resource so it fits the screen. The text-formatting variants build their message
 * string before the builder is created.
 */
package app.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Point
import android.view.View
import android.view.WindowManager
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.widget.PopupMenu
import app.model.ButtonConfig
import app.util.LocaleHelper
import androidx.appcompat.app.AlertDialog
import tikmate.tiktokvideodownloader.savetiktokvideo.nowatermark.R

object DialogHelper {

    @JvmStatic
    fun setDialogWidth(context: Context, dialog: Dialog) {
        // For example, with a 1080 px screen and a 48 px padding the limit is 1080 - 96 = 984, so
        // a 1200 px resource width becomes 984 while a 900 px width is kept.
        var dialogWidth = context.resources.getDimensionPixelSize(R.dimen.cu)
        val padding = context.resources.getDimensionPixelSize(R.dimen.cv)
        val windowManager = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val size = Point()
        windowManager.defaultDisplay.getSize(size)
        // keep the dialog narrower than the screen minus the padding on both sides
        if (dialogWidth > size.x - (padding * 2)) {
            dialogWidth = size.x - (padding * 2)
        }
        // Only the width is fixed and the height follows the content.
        dialog.window?.setLayout(dialogWidth, WindowManager.LayoutParams.WRAP_CONTENT)
    }

    /**
     * Uses the given view as the dialog body in place of a message.
     */
    @JvmStatic
    fun showCustomViewDialog(
        activity: Activity,
        titleRes: Int,
        customView: View,
        positive: ButtonConfig,
        negative: ButtonConfig?,
        onCancel: () -> Unit) {

        val builder = AlertDialog.Builder(activity)
        builder.setTitle(titleRes)
        builder.setView(customView)
        builder.setOnCancelListener {
            onCancel()
        }
        // AlertDialog dismisses itself after a button listener returns, so the callback does not
        // need to close the dialog.
        builder.setPositiveButton(positive.textRes) { _, _ ->
            positive.callback()
        }

        // When negative is null, the dialog has only the positive button.
        if (negative != null) {
            builder.setNegativeButton(negative.textRes) { _, _ ->
                negative.callback()
            }
        }

        // The width is applied to the dialog that show() returns.
        setDialogWidth(activity, builder.show())
    }

    @JvmStatic
    fun showDialogWithTitle(
        activity: Activity,
        titleRes: Int?,
        messageRes: Int,
        positive: ButtonConfig,
        negative: ButtonConfig?,
        onCancel: () -> Unit) {

        val builder = AlertDialog.Builder(activity)
        // A null title leaves the dialog without a title line.
        if (titleRes != null) builder.setTitle(titleRes)

        builder.setMessage(messageRes)
        builder.setOnCancelListener {
            onCancel()
        }
        builder.setPositiveButton(positive.textRes) { _, _ ->
            positive.callback()
        }

        if (negative != null) {
            builder.setNegativeButton(negative.textRes) { _, _ ->
                negative.callback()
            }
        }

        setDialogWidth(activity, builder.show())
    }

    @JvmStatic
    fun showPopupMenu(context: Context,
        view: View,
        menuRes: Int,
        listener: PopupMenu.OnMenuItemClickListener
    ) {
        val popupMenu = PopupMenu(context, view)
        popupMenu.menuInflater.inflate(menuRes, popupMenu.menu)

        // The language code is compared exactly against the three listed codes.
        when(LocaleHelper.currentLanguage()) {
            "ur", "ar", "fa" -> {
                // don't display icons for right to left languages
            }
            else -> {
                // setOptionalIconsVisible exists only on MenuBuilder, so the type check avoids a
                // failed cast if the menu is some other implementation.
                if (popupMenu.menu is MenuBuilder) {
                    (popupMenu.menu as MenuBuilder).setOptionalIconsVisible(true)
                }
            }
        }

        popupMenu.setOnMenuItemClickListener(listener)
        // Clears any dismiss listener, so closing the menu without a choice triggers nothing.
        popupMenu.setOnDismissListener(null)
        popupMenu.show()
    }

    /**
     * Unlike showDialogWithTitle, both buttons are required and the message can take format
     * arguments.
     */
    @JvmStatic
    fun showTitledMessageDialog(
        activity: Activity,
        titleRes: Int,
        messageRes: Int,
        messageArg: Array<Any>?,
        positive: ButtonConfig,
        negative: ButtonConfig,
        onCancel: () -> Unit) {

        // The arguments are spread into the string's placeholders, so a message like "Saved %1$s"
        // with arrayOf("a.mp4") yields "Saved a.mp4". A null array loads the string unformatted.
        val message = if (messageArg != null)
            activity.getString(messageRes, *messageArg)
        else activity.getString(messageRes)

        val builder = AlertDialog.Builder(activity)
        builder.setTitle(titleRes)
        builder.setMessage(message)
        builder.setOnCancelListener {
            onCancel()
        }
        builder.setPositiveButton(positive.textRes) { _, _ ->
            positive.callback()
        }
        builder.setNegativeButton(negative.textRes) { _, _ ->
            negative.callback()
        }

        setDialogWidth(activity, builder.show())
    }

    /**
     * Shows no title, and both buttons are required.
     */
    @JvmStatic
    fun showMessageDialog(
        activity: Activity,
        messageRes: Int,
        messageArg: Array<Any>?,
        positive: ButtonConfig,
        negative: ButtonConfig,
        onCancel: () -> Unit) {

        val message = if (messageArg != null) activity.getString(messageRes, *messageArg)
        else activity.getString(messageRes)

        val builder = AlertDialog.Builder(activity)
        builder.setMessage(message)
        builder.setOnCancelListener {
            onCancel()
        }
        builder.setPositiveButton(positive.textRes) { _, _ ->
            positive.callback()
        }
        builder.setNegativeButton(negative.textRes) { _, _ ->
            negative.callback()
        }
        // This dialog cannot be cancelled with the back key or an outside tap.
        builder.setCancelable(false)

        setDialogWidth(activity, builder.show())
    }
}
