/*
 * Text view that renders the shared report in AppState as a two-line message. The first line is
 * time, status and place; the second is magnitude, depth, intensity and an optional alert marker.
 * setHypoText reads AppState.hypoInfoData again before each field and replaces the text only when
 * the result changes or a refresh is forced. The setText override clears the background whenever
 * the text is set to null, undoing the dark background that setHypoText applies.
 */
package net.beltatro.KiKNetViewPkg;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import kotlin.jvm.internal.Intrinsics;

public final class HypoMsgTextView extends AppCompatTextView {
   public final void setHypoText(boolean force) {
      HypoInfoData current = AppState.hypoInfoData;
      String reportNum;
      if (current != null) {
         reportNum = current.getReportNum();
      } else {
         reportNum = null;
      }

      // With no report or an empty report number, the view is left entirely as it was.
      if (reportNum == null || reportNum.length() == 0) {
         return;
      }

      // Alpha 127 of 255 gives black at about half opacity behind the text.
      this.setBackgroundColor(Color.argb(127, 0, 0, 0));
      current = AppState.hypoInfoData;
      // warning-level reports are shown in red
      if (Intrinsics.areEqual(current != null ? current.getAlertflg() : null, "\u8b66\u5831")) {
         this.setTextColor(Color.RED);
      } else {
         this.setTextColor(Color.WHITE);
      }

      StringBuilder builder = new StringBuilder();
      current = AppState.hypoInfoData;
      // StringBuilder writes a null value as the text null, so missing fields show up that way
      // here and below.
      builder.append(current != null ? current.getReportTime() : null).append(" ");
      StringBuilder reportNumText = new StringBuilder();
      current = AppState.hypoInfoData;
      String number = current != null ? current.getReportNum() : null;
      current = AppState.hypoInfoData;
      // Status priority is cancel, then training, then final; only when none is set is the number
      // shown, e.g. report number 3 gives the number label, 3, then the report label.
      if (current != null ? current.isCancel() : false) {
         reportNumText.append(this.getResources().getString(R.string.report_cancel));
      } else {
         current = AppState.hypoInfoData;
         if (current != null ? current.isTraining() : false) {
            reportNumText.append(this.getResources().getString(R.string.report_training));
         } else {
            current = AppState.hypoInfoData;
            if (current != null ? current.isFinal() : false) {
               reportNumText.append(this.getResources().getString(R.string.report_final));
            } else {
               reportNumText.append(this.getResources().getString(R.string.number)).append(number).append(this.getResources().getString(R.string.report_report));
            }
         }
      }

      String reportNumString = reportNumText.toString();
      Intrinsics.checkNotNullExpressionValue(reportNumString, "reportNumText.toString()");
      builder.append(reportNumString).append(" ");
      String title = AppState.title;
      String regionText;
      // A non-empty AppState title takes the place of the region name.
      if (title == null || title.length() == 0) {
         current = AppState.hypoInfoData;
         regionText = current != null ? current.getRegionName() : null;
      } else {
         regionText = AppState.title;
      }

      builder.append(regionText);
      builder.append("\nM");
      current = AppState.hypoInfoData;
      builder.append(current != null ? current.getMagnitude() : null).append(" ");
      builder.append(this.getResources().getString(R.string.depth));
      current = AppState.hypoInfoData;
      builder.append(current != null ? current.getDepth() : null).append(" ");
      builder.append(this.getResources().getString(R.string.calcintensity));
      current = AppState.hypoInfoData;
      String calcintensity;
      if (current != null) {
         calcintensity = current.getCalcintensity();
      } else {
         calcintensity = null;
      }

      // The switch on a string would throw on null, so a null intensity is handled before it.
      if (calcintensity == null) {
         current = AppState.hypoInfoData;
         builder.append(current != null ? current.getCalcintensity() : null);
      } else {
         // known intensity labels are replaced by localized strings
         switch (calcintensity) {
            // Each of these five literals is replaced by its own string resource; anything else is
            // appended unchanged.
            case "\u4e0d\u660e":
               builder.append(this.getResources().getString(R.string.unknown));
               break;
            case "6\u5f37":
               builder.append(this.getResources().getString(R.string.Upper6));
               break;
            case "6\u5f31":
               builder.append(this.getResources().getString(R.string.Lower6));
               break;
            case "5\u5f37":
               builder.append(this.getResources().getString(R.string.Upper5));
               break;
            case "5\u5f31":
               builder.append(this.getResources().getString(R.string.Lower5));
               break;
            default:
               current = AppState.hypoInfoData;
               builder.append(current != null ? current.getCalcintensity() : null);
               break;
         }
      }

      current = AppState.hypoInfoData;
      // The same alert check as for the text color adds the alert label at the end.
      if (Intrinsics.areEqual(current != null ? current.getAlertflg() : null, "\u8b66\u5831")) {
         builder.append(" ").append(this.getResources().getString(R.string.alert));
      }

      // Skips setText when the text is unchanged, unless force is set.
      if (!Intrinsics.areEqual(this.getText().toString(), builder.toString()) || force) {
         this.setText(builder);
      }
   }

   @Override
   public final void setText(CharSequence text, TextView.BufferType type) {
      super.setText(text, type);
      if (text == null) {
         // Clearing the text also drops the background, so an empty view leaves no dark strip.
         this.setBackgroundColor(Color.TRANSPARENT);
      }

   }

   public HypoMsgTextView(Context context, AttributeSet attrs) {
      super(context, attrs);
      // attrs must be non-null, so these constructors only suit inflation from a layout.
      Intrinsics.checkNotNullParameter(context, "context");
      Intrinsics.checkNotNullParameter(attrs, "attrs");
   }

   public HypoMsgTextView(Context context, AttributeSet attrs, int defStyleAttr) {
      super(context, attrs, defStyleAttr);
      Intrinsics.checkNotNullParameter(context, "context");
      Intrinsics.checkNotNullParameter(attrs, "attrs");
   }
}
