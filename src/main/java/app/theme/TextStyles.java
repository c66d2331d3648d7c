package app.theme;

import A0.l_2;

import B.x_2;

import v0.G_2;

/**
 * Each size from v4.d_2.w is paired with its own line height. For example, bodyLarge is 14 on 20
 * and displayLarge is 38 on 44.
 */
public abstract class TextStyles {
   public static final G_2 bodyLarge;
   public static final G_2 bodySmall;
   public static final G_2 displayLarge;
   public static final G_2 displayMedium;
   public static final G_2 headlineSmall;
   public static final x_2 textStyleSet;
   public static final G_2 titleMedium;
   public static final G_2 labelSmall;

   static {
      long labelSmallSize = v4.d_2.w(11);
      long bodySmallSize = v4.d_2.w(12);
      long bodyLargeSize = v4.d_2.w(14);
      long titleMediumSize = v4.d_2.w(18);
      long headlineSmallSize = v4.d_2.w(23);
      long displayMediumSize = v4.d_2.w(30);
      long displayLargeSize = v4.d_2.w(38);
      long displayLargeLineHeight = v4.d_2.w(44);
      // Shared by both display styles and by emphasizedBody below.
      l_2 displayWeight = l_2.i;
      // Display and heading styles tighten spacing with negative values, while only labelSmall
      // widens it.
      long displayLargeSpacing = v4.d_2.v(-0.76);
      displayLarge = new G_2(0L, displayLargeSize, displayWeight, displayLargeSpacing, 0, displayLargeLineHeight, 16645977);
      long displayMediumLineHeight = v4.d_2.w(38);
      long displayMediumSpacing = v4.d_2.v(-0.6);
      displayMedium = new G_2(0L, displayMediumSize, displayWeight, displayMediumSpacing, 0, displayMediumLineHeight, 16645977);
      long headlineSmallLineHeight = v4.d_2.w(28);
      l_2 headingWeight = l_2.j;
      long headlineSmallSpacing = v4.d_2.v(-0.46);
      headlineSmall = new G_2(0L, headlineSmallSize, headingWeight, headlineSmallSpacing, 0, headlineSmallLineHeight, 16645977);
      long titleMediumLineHeight = v4.d_2.w(22);
      long titleMediumSpacing = v4.d_2.v(-0.36);
      titleMedium = new G_2(0L, titleMediumSize, headingWeight, titleMediumSpacing, 0, titleMediumLineHeight, 16645977);
      long bodyLargeLineHeight = v4.d_2.w(20);
      l_2 bodyWeight = l_2.h;
      // The body styles pass 0L spacing and a last argument that differs from the other styles.
      // bodySmall matches bodyLarge in both.
      bodyLarge = new G_2(0L, bodyLargeSize, bodyWeight, 0L, 0, bodyLargeLineHeight, 16646105);
      long bodySmallLineHeight = v4.d_2.w(16);
      bodySmall = new G_2(0L, bodySmallSize, bodyWeight, 0L, 0, bodySmallLineHeight, 16646105);
      long labelSmallLineHeight = v4.d_2.w(14);
      long labelSmallSpacing = v4.d_2.v(0.88);
      labelSmall = new G_2(0L, labelSmallSize, headingWeight, labelSmallSpacing, 0, labelSmallLineHeight, 16645977);
      // Body text restyled with the display weight.
      G_2 emphasizedBody = G_2.a(bodyLarge, 0L, 0L, displayWeight, null, 0L, 0L, null, 16777211);
      // Slots are positional. bodyLarge fills two in a row, and emphasizedBody differs from it
      // only in weight.
      textStyleSet = new x_2(
         displayLarge,
         headlineSmall,
         titleMedium,
         bodyLarge,
         bodyLarge,
         bodySmall,
         emphasizedBody,
         labelSmall,
         8630
      );
   }
}
