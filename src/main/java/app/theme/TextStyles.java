/*
 * The static initializer turns sp sizes, line heights and letter spacings into text styles through
 * ComposeBridge.textStyle. It uses three weights: medium for display, semibold for headline, title
 * and label, and normal for body. A medium-weight copy of bodyLarge is then made, and most styles
 * are packed into one Typography.
 */
package app.theme;

import androidx.compose.material3.Typography;

import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.unit.TextUnitKt;

/**
 * Each size from TextUnitKt.getSp is paired with its own line height. For example, bodyLarge is 14 on 20
 * and displayLarge is 38 on 44.
 */
public abstract class TextStyles {
   public static final TextStyle bodyLarge;
   public static final TextStyle bodySmall;
   public static final TextStyle displayLarge;
   public static final TextStyle displayMedium;
   public static final TextStyle headlineSmall;
   public static final Typography typography;
   public static final TextStyle titleMedium;
   public static final TextStyle labelSmall;

   static {
      long labelSmallSize = TextUnitKt.getSp(11);
      long bodySmallSize = TextUnitKt.getSp(12);
      long bodyLargeSize = TextUnitKt.getSp(14);
      long titleMediumSize = TextUnitKt.getSp(18);
      long headlineSmallSize = TextUnitKt.getSp(23);
      long displayMediumSize = TextUnitKt.getSp(30);
      long displayLargeSize = TextUnitKt.getSp(38);
      long displayLargeLineHeight = TextUnitKt.getSp(44);
      // Also reused by emphasizedBody below, so changing it changes both display styles and that
      // body variant.
      FontWeight displayWeight = FontWeight.Companion.getMedium();
      // For every display, headline and title style, spacing is minus two percent of the size. For
      // example, 38 times -0.02 is -0.76, and 18 times -0.02 is -0.36.
      long displayLargeSpacing = TextUnitKt.getSp(-0.76);
      displayLarge = ComposeBridge.textStyle(displayLargeSize, displayWeight, displayLargeSpacing, displayLargeLineHeight);
      long displayMediumLineHeight = TextUnitKt.getSp(38);
      long displayMediumSpacing = TextUnitKt.getSp(-0.6);
      displayMedium = ComposeBridge.textStyle(displayMediumSize, displayWeight, displayMediumSpacing, displayMediumLineHeight);
      long headlineSmallLineHeight = TextUnitKt.getSp(28);
      // One weight shared by headlineSmall, titleMedium and labelSmall.
      FontWeight headingWeight = FontWeight.Companion.getSemiBold();
      long headlineSmallSpacing = TextUnitKt.getSp(-0.46);
      headlineSmall = ComposeBridge.textStyle(headlineSmallSize, headingWeight, headlineSmallSpacing, headlineSmallLineHeight);
      long titleMediumLineHeight = TextUnitKt.getSp(22);
      long titleMediumSpacing = TextUnitKt.getSp(-0.36);
      titleMedium = ComposeBridge.textStyle(titleMediumSize, headingWeight, titleMediumSpacing, titleMediumLineHeight);
      long bodyLargeLineHeight = TextUnitKt.getSp(20);
      FontWeight bodyWeight = FontWeight.Companion.getNormal();
      // The body styles pass no spacing. bodySmall matches bodyLarge in that.
      bodyLarge = ComposeBridge.textStyle(bodyLargeSize, bodyWeight, bodyLargeLineHeight);
      long bodySmallLineHeight = TextUnitKt.getSp(16);
      bodySmall = ComposeBridge.textStyle(bodySmallSize, bodyWeight, bodySmallLineHeight);
      long labelSmallLineHeight = TextUnitKt.getSp(14);
      // labelSmall alone gets positive spacing, eight percent of its size: 11 times 0.08 is 0.88.
      long labelSmallSpacing = TextUnitKt.getSp(0.88);
      labelSmall = ComposeBridge.textStyle(labelSmallSize, headingWeight, labelSmallSpacing, labelSmallLineHeight);
      // Body text restyled with the display weight.
      TextStyle emphasizedBody = ComposeBridge.withWeight(bodyLarge, displayWeight);
      // bodyLarge fills two slots, and displayMedium is not passed, so it is reached only through
      // its field.
      typography = ComposeBridge.typography(
         displayLarge,
         headlineSmall,
         titleMedium,
         bodyLarge,
         bodyLarge,
         bodySmall,
         emphasizedBody,
         labelSmall
      );
   }
}
