/*
 * Defines five fixed UI themes as enum constants, each pairing a lowercase key with the colour
 * data the screens draw with. When a constant is built, the shared constructor stores its key and
 * then calls that constant's own fill override, which loads one Pixels.Ramp per Targets.Kind into
 * a private EnumMap; ramp then answers lookups from that map without rebuilding it. The single
 * colours and palettes come from accessors that branch on the constant, through pick or a switch,
 * so each value is chosen by the constant's place among the five. byKey turns a stored or typed
 * key back into a constant.
 */
package dev.brilemex.immersivescreens;

import java.util.EnumMap;
import java.util.Map;

/**
 * A visual theme: a colour ramp per target kind, plus the single colours and palettes the
 * screens draw with.
 */
public enum Theme {

    /**
     * Ramp.of takes repeating groups of a position and two colours, while Ramp.flat takes groups
     * of a position and one colour; in each call here the positions rise from left to right and
     * stay within 0 to 1.
     */
    HALLOWEEN("halloween") {
        // Each of the five constant bodies puts the same 24 kinds in the same order, so ramp finds
        // an entry for each of those kinds whichever theme is active; a kind added to one body has
        // to be added to all five, or ramp returns null for it under the others.
        @Override void fill(Map<Targets.Kind, Pixels.Ramp> r) {
            r.put(Targets.Kind.PANEL, Pixels.Ramp.of(0f, -16120818, -16120818, .22f, -15595494, -15858156, .33f, -14742231, -15267297, .55f, -15398371, -15727078, .78f, -12969400, -14544852, 1f, -8766326, -10868122));
            // GHOST uses one colour at both position 0 and position 1 in every theme.
            r.put(Targets.Kind.GHOST, Pixels.Ramp.flat(0f, -932563848, 1f, -932563848));
            r.put(Targets.Kind.BUTTON, Pixels.Ramp.of(0f, -30177, -2068465, .33f, -14020042, -14808024, .44f, -12969912, -14413778, .67f, -9816968, -10868122, 1f, -11654, -11654));
            // BUTTON_HI's first stop sits at 0.36, not 0, in every theme, as does HANDLE_HI's at
            // 0.34; what a ramp yields below its first stop is decided inside Pixels.Ramp, not
            // here.
            r.put(Targets.Kind.BUTTON_HI, Pixels.Ramp.of(.36f, -8771066, -9821692, .46f, -5224438, -7457272, .69f, -2065888, -3645414, 1f, -11654, -11654));
            r.put(Targets.Kind.BUTTON_OFF, Pixels.Ramp.flat(0f, -11918248, .17f, -14939100, .5f, -14020042));
            r.put(Targets.Kind.SLIDER, Pixels.Ramp.of(0f, -30177, -2068465, .17f, -13888456, -15070686, .5f, -12969912, -14413778));
            r.put(Targets.Kind.SLIDER_HI, Pixels.Ramp.of(0f, -11654, -11654, .17f, -12969912, -14413778, 1f, -11654, -11654));
            r.put(Targets.Kind.HANDLE, Pixels.Ramp.of(0f, -11920890, -11920890, .34f, -3911158, -5750774, .44f, -24512, -2596854, .67f, -11654, -16288));
            r.put(Targets.Kind.HANDLE_HI, Pixels.Ramp.of(.34f, -2596854, -3911158, .46f, -20400, -30177, .69f, -8032, -11654, 1f, -2864, -2864));
            r.put(Targets.Kind.TEXT_FIELD, Pixels.Ramp.flat(0f, -15596006, .63f, -30177, 1f, -11654));
            r.put(Targets.Kind.TEXT_FIELD_HI, Pixels.Ramp.flat(0f, -15596006, .63f, -20400, 1f, -6488));
            r.put(Targets.Kind.MENU_BG, Pixels.Ramp.flat(0f, -14021064, 1f, -10868122));
            // HOTBAR's last stop is 0.58, BUTTON_OFF and SLIDER end at 0.5 and FOOD at 0.8, and
            // these ranges are the same in all five themes.
            r.put(Targets.Kind.HOTBAR, Pixels.Ramp.flat(0f, -14020042, .13f, -14808536, .37f, -11918248, .5f, -10868122, .58f, -9816968));
            r.put(Targets.Kind.HOTBAR_SEL, Pixels.Ramp.flat(0f, -10872312, .37f, -3911158, .67f, -30177, .88f, -20416, 1f, -8054));
            r.put(Targets.Kind.XP_BG, Pixels.Ramp.flat(0f, -15596006, .3f, -14020042, 1f, -10868122));
            r.put(Targets.Kind.XP_FILL, Pixels.Ramp.of(0f, -12972464, -10872312, .45f, -6669616, -30177, 1f, -2051841, -8054));
            r.put(Targets.Kind.HEART, Pixels.Ramp.flat(0f, -15071200, .15f, -8771066, .3f, -2072564, .45f, -30177, .7f, -11654, 1f, -3904));
            r.put(Targets.Kind.HEART_EMPTY, Pixels.Ramp.flat(0f, -15071200, .2f, -14020042, 1f, -3624740));
            r.put(Targets.Kind.FOOD, Pixels.Ramp.flat(0f, -15071200, .25f, -9823600, .45f, -4957472, .8f, -990977));
            r.put(Targets.Kind.FOOD_EMPTY, Pixels.Ramp.flat(0f, -15071200, .3f, -14020042, 1f, -11918248));
            r.put(Targets.Kind.TOOLTIP_BG, Pixels.Ramp.flat(0f, -266729440, 1f, -265678282));
            r.put(Targets.Kind.TOOLTIP_FRAME, Pixels.Ramp.of(0f, -30177, -3911158, 1f, -11654, -30177));
            r.put(Targets.Kind.HILITE, Pixels.Ramp.flat(0f, -29656, 1f, -24512));
            r.put(Targets.Kind.PROGRESS, Pixels.Ramp.of(0f, -12972464, -10872312, .5f, -6669616, -30177, 1f, -5222160, -24528));
        }
    },
    HOLOGRAM("hologram") {
        @Override void fill(Map<Targets.Kind, Pixels.Ramp> r) {
            r.put(Targets.Kind.PANEL, Pixels.Ramp.of(0f, -435538608, -435538608, .22f, -1334252545, -1604265744, .33f, -938853796, -938987958, .55f, -1777583008, -1777717168, .78f, -938990016, -939255768, 1f, 2052055295, 1716510975));
            r.put(Targets.Kind.GHOST, Pixels.Ramp.flat(0f, 2018500863, 1f, 2018500863));
            r.put(Targets.Kind.BUTTON, Pixels.Ramp.of(0f, -11542273, -13649690, .33f, -1441908138, -1442173370, .44f, -1441509266, -1441908138, .67f, -1104508232, -1105236070, 1f, -1507329, -1507329));
            r.put(Targets.Kind.BUTTON_HI, Pixels.Ramp.of(.36f, -435268488, -435534750, .46f, -434868582, -435201408, .69f, -594546433, -596647688, 1f, -1507329, -1507329));
            r.put(Targets.Kind.BUTTON_OFF, Pixels.Ramp.flat(0f, -1608557960, .17f, -1945757654, .5f, -1945491392));
            r.put(Targets.Kind.SLIDER, Pixels.Ramp.of(0f, -11542273, -13649690, .17f, -1777717176, -1777916872, .5f, -1609281426, -1609680298));
            r.put(Targets.Kind.SLIDER_HI, Pixels.Ramp.of(0f, -1507329, -1507329, .17f, -1441908138, -1442173370, 1f, -1507329, -1507329));
            r.put(Targets.Kind.HANDLE, Pixels.Ramp.of(0f, -16108208, -16108208, .34f, -14702368, -15036480, .44f, -11542273, -13649690, .67f, -4196609, -7343873));
            r.put(Targets.Kind.HANDLE_HI, Pixels.Ramp.of(.34f, -11542273, -13649690, .46f, -7343873, -11542273, .69f, -1507329, -4196609, 1f, -1, -1));
            r.put(Targets.Kind.TEXT_FIELD, Pixels.Ramp.flat(0f, -603711448, .63f, -11542273, 1f, -1507329));
            r.put(Targets.Kind.TEXT_FIELD_HI, Pixels.Ramp.flat(0f, -603711448, .63f, -7343873, 1f, -1));
            r.put(Targets.Kind.MENU_BG, Pixels.Ramp.flat(0f, -16642018, 1f, -16044982));
            r.put(Targets.Kind.HOTBAR, Pixels.Ramp.flat(0f, -938855088, .13f, 2013936740, .37f, -934289153, .5f, -596055041, .58f, -423627009));
            r.put(Targets.Kind.HOTBAR_SEL, Pixels.Ramp.flat(0f, -16108208, .37f, -14702368, .67f, -11542273, .88f, -4196609, 1f, -1));
            r.put(Targets.Kind.XP_BG, Pixels.Ramp.flat(0f, -938853276, .3f, -938987958, 1f, -937463910));
            r.put(Targets.Kind.XP_FILL, Pixels.Ramp.of(0f, -16102790, -14702368, .45f, -11542273, -7343873, 1f, -1507329, -1));
            // HOLOGRAM's HEART ramp has four stops ending at 0.8, where the other four themes use
            // six stops ending at 1.
            r.put(Targets.Kind.HEART, Pixels.Ramp.flat(0f, -16108208, .3f, -15036480, .45f, -11542273, .8f, -1507329));
            r.put(Targets.Kind.HEART_EMPTY, Pixels.Ramp.flat(0f, -16108208, .2f, -15981514, 1f, -4196609));
            r.put(Targets.Kind.FOOD, Pixels.Ramp.flat(0f, -16108208, .25f, -13984564, .45f, -8394497, .8f, -1507329));
            r.put(Targets.Kind.FOOD_EMPTY, Pixels.Ramp.flat(0f, -16108208, .3f, -15981514, 1f, -14722440));
            r.put(Targets.Kind.TOOLTIP_BG, Pixels.Ramp.flat(0f, -234612696, 1f, -234346944));
            r.put(Targets.Kind.TOOLTIP_FRAME, Pixels.Ramp.of(0f, -11542273, -14702368, 1f, -1507329, -11542273));
            r.put(Targets.Kind.HILITE, Pixels.Ramp.flat(0f, -8852481, 1f, -4196609));
            r.put(Targets.Kind.PROGRESS, Pixels.Ramp.of(0f, -16102790, -14702368, .5f, -11542273, -4196609, 1f, -1507329, -1));
        }
    },
    WINTER("winter") {
        @Override void fill(Map<Targets.Kind, Pixels.Ramp> r) {
            r.put(Targets.Kind.PANEL, Pixels.Ramp.of(0f, -16115154, -16115154, .22f, -15784640, -15982794, .33f, -15254946, -15585201, .55f, -15849660, -16048072, .78f, -14726539, -15320996, 1f, -4200705, -5711617));
            r.put(Targets.Kind.GHOST, Pixels.Ramp.flat(0f, -928458497, 1f, -928458497));
            r.put(Targets.Kind.BUTTON, Pixels.Ramp.of(0f, -2100225, -4661510, .33f, -15453098, -15717302, .44f, -14924176, -15320482, .67f, -12814168, -13605233, 1f, -1, -1));
            r.put(Targets.Kind.BUTTON_HI, Pixels.Ramp.of(.36f, -8778216, -10089964, .46f, -5761505, -7466469, .69f, -2078648, -3655624, 1f, -2848, -2848));
            r.put(Targets.Kind.BUTTON_OFF, Pixels.Ramp.flat(0f, -14008232, .17f, -15851984, .5f, -15325124));
            r.put(Targets.Kind.SLIDER, Pixels.Ramp.of(0f, -2100225, -4661510, .17f, -15585201, -15849660, .5f, -14924176, -15320482));
            r.put(Targets.Kind.SLIDER_HI, Pixels.Ramp.of(0f, -1, -1, .17f, -14924176, -15320482, 1f, -1, -1));
            r.put(Targets.Kind.HANDLE, Pixels.Ramp.of(0f, -10876398, -10876398, .34f, -4710358, -6678494, .44f, -1554352, -3657670, .67f, -12080, -18248));
            r.put(Targets.Kind.HANDLE_HI, Pixels.Ramp.of(.34f, -3657670, -4710358, .46f, -38288, -1554352, .69f, -7968, -12080, 1f, -1, -1));
            r.put(Targets.Kind.TEXT_FIELD, Pixels.Ramp.flat(0f, -16247256, .63f, -7354128, 1f, -1378561));
            r.put(Targets.Kind.TEXT_FIELD_HI, Pixels.Ramp.flat(0f, -16247256, .63f, -4200705, 1f, -1));
            r.put(Targets.Kind.MENU_BG, Pixels.Ramp.flat(0f, -15981504, 1f, -14001528));
            r.put(Targets.Kind.HOTBAR, Pixels.Ramp.flat(0f, -15585201, .13f, -16048072, .37f, -14001528, .5f, -10841920, .58f, -4200705));
            r.put(Targets.Kind.HOTBAR_SEL, Pixels.Ramp.flat(0f, -10876398, .37f, -4710358, .67f, -1554352, .88f, -11654, 1f, -2864));
            r.put(Targets.Kind.XP_BG, Pixels.Ramp.flat(0f, -16247256, .3f, -15585201, 1f, -14001528));
            r.put(Targets.Kind.XP_FILL, Pixels.Ramp.of(0f, -15836630, -8758768, .45f, -13715366, -1527760, 1f, -4653112, -3920));
            r.put(Targets.Kind.HEART, Pixels.Ramp.flat(0f, -14022640, .15f, -8778216, .3f, -3662294, .45f, -1556406, .7f, -25958, 1f, -1));
            r.put(Targets.Kind.HEART_EMPTY, Pixels.Ramp.flat(0f, -16115154, .2f, -15585201, 1f, -4200705));
            r.put(Targets.Kind.FOOD, Pixels.Ramp.flat(0f, -14019574, .25f, -8765926, .45f, -4163528, .8f, -8016));
            r.put(Targets.Kind.FOOD_EMPTY, Pixels.Ramp.flat(0f, -16115154, .3f, -15585201, 1f, -14001528));
            r.put(Targets.Kind.TOOLTIP_BG, Pixels.Ramp.flat(0f, -267773394, 1f, -267243440));
            r.put(Targets.Kind.TOOLTIP_FRAME, Pixels.Ramp.of(0f, -1556406, -13715366, 1f, -1, -4200705));
            r.put(Targets.Kind.HILITE, Pixels.Ramp.flat(0f, -5710593, 1f, -2034433));
            r.put(Targets.Kind.PROGRESS, Pixels.Ramp.of(0f, -8778216, -15836630, .5f, -1556406, -13715366, 1f, -16192, -4128816));
        }
    },
    SPACE("space") {
        @Override void fill(Map<Targets.Kind, Pixels.Ramp> r) {
            r.put(Targets.Kind.PANEL, Pixels.Ramp.of(0f, -16382950, -16382950, .22f, -15988696, -16120288, .33f, -15068096, -15462604, .55f, -15857108, -16054236, .78f, -14542254, -15462858, 1f, -7701249, -9807144));
            r.put(Targets.Kind.GHOST, Pixels.Ramp.flat(0f, -1064665857, 1f, -1064665857));
            r.put(Targets.Kind.BUTTON, Pixels.Ramp.of(0f, -5730049, -8756512, .33f, -15331272, -15594448, .44f, -14411178, -15068604, .67f, -11912550, -12833148, 1f, -1186049, -1186049));
            r.put(Targets.Kind.BUTTON_HI, Pixels.Ramp.of(.36f, -12972454, -13628852, .46f, -9822304, -11265910, .69f, -4165377, -5744400, 1f, -3841, -3841));
            r.put(Targets.Kind.BUTTON_OFF, Pixels.Ramp.flat(0f, -14015416, .17f, -15988194, .5f, -15396308));
            r.put(Targets.Kind.SLIDER, Pixels.Ramp.of(0f, -5730049, -8756512, .17f, -15462604, -15857108, .5f, -14411178, -15068604));
            r.put(Targets.Kind.SLIDER_HI, Pixels.Ramp.of(0f, -1186049, -1186049, .17f, -14411178, -15068604, 1f, -1186049, -1186049));
            r.put(Targets.Kind.HANDLE, Pixels.Ramp.of(0f, -15070662, -15070662, .34f, -9815344, -10868040, .44f, -6262529, -7710480, .67f, -1648385, -3097345));
            r.put(Targets.Kind.HANDLE_HI, Pixels.Ramp.of(.34f, -7710480, -9815344, .46f, -4154113, -6262529, .69f, -988929, -1648385, 1f, -1, -1));
            r.put(Targets.Kind.TEXT_FIELD, Pixels.Ramp.flat(0f, -16382950, .63f, -7701249, 1f, -2305281));
            r.put(Targets.Kind.TEXT_FIELD_HI, Pixels.Ramp.flat(0f, -16382950, .63f, -4675329, 1f, -1));
            r.put(Targets.Kind.MENU_BG, Pixels.Ramp.flat(0f, -16317156, 1f, -14016672));
            r.put(Targets.Kind.HOTBAR, Pixels.Ramp.flat(0f, -15068096, .13f, -16054236, .37f, -12964736, .5f, -10860368, .58f, -5730049));
            r.put(Targets.Kind.HOTBAR_SEL, Pixels.Ramp.flat(0f, -15070662, .37f, -9815344, .67f, -6262529, .88f, -8394497, 1f, -1));
            r.put(Targets.Kind.XP_BG, Pixels.Ramp.flat(0f, -16382950, .3f, -15068096, 1f, -12964736));
            r.put(Targets.Kind.XP_FILL, Pixels.Ramp.of(0f, -16106902, -11924886, .45f, -12596993, -3124993, 1f, -2557697, -9985));
            r.put(Targets.Kind.HEART, Pixels.Ramp.flat(0f, -15071200, .15f, -9826742, .3f, -4183414, .45f, -1027920, .7f, -22304, 1f, -3841));
            r.put(Targets.Kind.HEART_EMPTY, Pixels.Ramp.flat(0f, -16382950, .2f, -15068096, 1f, -3622657));
            r.put(Targets.Kind.FOOD, Pixels.Ramp.flat(0f, -15069690, .25f, -7714288, .45f, -1531856, .8f, -3904));
            r.put(Targets.Kind.FOOD_EMPTY, Pixels.Ramp.flat(0f, -16382950, .3f, -15068096, 1f, -12964736));
            r.put(Targets.Kind.TOOLTIP_BG, Pixels.Ramp.flat(0f, -267778524, 1f, -266726336));
            r.put(Targets.Kind.TOOLTIP_FRAME, Pixels.Ramp.of(0f, -5730049, -12596993, 1f, -1186049, -5730049));
            r.put(Targets.Kind.HILITE, Pixels.Ramp.flat(0f, -4675329, 1f, -2041601));
            r.put(Targets.Kind.PROGRESS, Pixels.Ramp.of(0f, -16106902, -11924886, .5f, -12596993, -3124993, 1f, -2557697, -9985));
        }
    },
    ARCADE("arcade") {
        @Override void fill(Map<Targets.Kind, Pixels.Ramp> r) {
            r.put(Targets.Kind.PANEL, Pixels.Ramp.of(0f, -16448230, -16448230, .22f, -14022080, -14546886, .33f, -5234566, -7333784, .55f, -16119254, -16250844, .78f, -15329718, -15724488, 1f, -16718337, -16729888));
            r.put(Targets.Kind.GHOST, Pixels.Ramp.flat(0f, -1325445200, 1f, -1325445200));
            r.put(Targets.Kind.BUTTON, Pixels.Ramp.of(0f, -53624, -2092944, .33f, -15724492, -15987668, .44f, -15066544, -15461312, .67f, -12961120, -13619062, 1f, -7859, -7859));
            r.put(Targets.Kind.BUTTON_HI, Pixels.Ramp.of(.36f, -16115072, -16247702, .46f, -14729264, -15191888, .69f, -10843393, -11897616, 1f, -1, -1));
            r.put(Targets.Kind.BUTTON_OFF, Pixels.Ramp.flat(0f, -12961200, .17f, -15987684, .5f, -15329752));
            r.put(Targets.Kind.SLIDER, Pixels.Ramp.of(0f, -53624, -2092944, .17f, -15724492, -16119254, .5f, -15066544, -15461312));
            r.put(Targets.Kind.SLIDER_HI, Pixels.Ramp.of(0f, -7859, -7859, .17f, -15066544, -15461312, 1f, -7859, -7859));
            r.put(Targets.Kind.HANDLE, Pixels.Ramp.of(0f, -10860032, -10860032, .34f, -3104768, -5208064, .44f, -7859, -997344, .67f, -1856, -3936));
            r.put(Targets.Kind.HANDLE_HI, Pixels.Ramp.of(.34f, -997344, -3104768, .46f, -3984, -7859, .69f, -40, -1856, 1f, -1, -1));
            r.put(Targets.Kind.TEXT_FIELD, Pixels.Ramp.flat(0f, -16448230, .63f, -16718337, 1f, -7859));
            r.put(Targets.Kind.TEXT_FIELD_HI, Pixels.Ramp.flat(0f, -16448230, .63f, -8391425, 1f, -1));
            r.put(Targets.Kind.MENU_BG, Pixels.Ramp.flat(0f, -16316642, 1f, -14803366));
            r.put(Targets.Kind.HOTBAR, Pixels.Ramp.flat(0f, -15461312, .13f, -16119254, .37f, -5234566, .5f, -53624, .58f, -16718337));
            r.put(Targets.Kind.HOTBAR_SEL, Pixels.Ramp.flat(0f, -10860032, .37f, -3104768, .67f, -7859, .88f, -1856, 1f, -1));
            r.put(Targets.Kind.XP_BG, Pixels.Ramp.flat(0f, -16448230, .3f, -15461312, 1f, -14013840));
            r.put(Targets.Kind.XP_FILL, Pixels.Ramp.of(0f, -16098806, -10855936, .45f, -13697203, -7859, 1f, -3604528, -48));
            r.put(Targets.Kind.HEART, Pixels.Ramp.flat(0f, -14024696, .15f, -7733224, .3f, -2093014, .45f, -53176, .7f, -25944, 1f, -1));
            r.put(Targets.Kind.HEART_EMPTY, Pixels.Ramp.flat(0f, -16448230, .2f, -15461312, 1f, -7697728));
            r.put(Targets.Kind.FOOD, Pixels.Ramp.flat(0f, -14018048, .25f, -5218304, .45f, -20480, .8f, -3936));
            r.put(Targets.Kind.FOOD_EMPTY, Pixels.Ramp.flat(0f, -16448230, .3f, -15461312, 1f, -14013840));
            r.put(Targets.Kind.TOOLTIP_BG, Pixels.Ramp.flat(0f, -268106470, 1f, -267382732));
            r.put(Targets.Kind.TOOLTIP_FRAME, Pixels.Ramp.of(0f, -53624, -16718337, 1f, -7859, -53624));
            r.put(Targets.Kind.HILITE, Pixels.Ramp.flat(0f, -7859, 1f, -3984));
            r.put(Targets.Kind.PROGRESS, Pixels.Ramp.of(0f, -16098806, -10855936, .5f, -13697203, -7859, 1f, -3604528, -48));
        }
    };

    /**
     * Used by byKey, case-insensitively, and to build translationKey; the five keys differ, so
     * byKey's first-match search cannot confuse two constants.
     */
    public final String key;
    /**
     * One map per constant; only the constructor's fill call writes it and only ramp reads it, and
     * the map itself is never handed out. EnumMap keys by ordinal, so lookups need no hashing.
     */
    private final Map<Targets.Kind, Pixels.Ramp> ramps = new EnumMap<>(Targets.Kind.class);

    /**
     * Runs once for each constant while the enum class is initialised.
     */
    Theme(String key) {
        this.key = key;
        // Field initialisers run before this body, so ramps already holds an empty EnumMap when
        // fill is called. The call dispatches to the constant body's override while the object is
        // still being constructed, so a field declared inside a constant body would not yet be set
        // when its fill runs.
        fill(ramps);
    }

    /**
     * Each of the five constant bodies implements this, and the constructor is its only caller,
     * passing the instance's own map.
     */
    abstract void fill(Map<Targets.Kind, Pixels.Ramp> out);

    /**
     * Returns null when this theme's fill did not put the kind, so drawing code depends on every
     * body covering each kind it asks for. For example, WINTER.ramp(Targets.Kind.HILITE) returns
     * the flat ramp built from its two stops at 0 and 1.
     */
    public Pixels.Ramp ramp(Targets.Kind kind) {
        return ramps.get(kind);
    }

    /**
     * Only HALLOWEEN answers true; the four other constants answer false.
     */
    public boolean halloween() {
        return this == HALLOWEEN;
    }

    /** Lang key for the theme's name. */
    public String translationKey() {
        // For example, SPACE yields "immersivescreens.theme.space".
        return "immersivescreens.theme." + key;
    }

    /**
     * Returns null when no key matches, including when key is null, because equalsIgnoreCase(null)
     * is false; callers need their own fallback.
     */
    public static Theme byKey(String key) {
        // Matching ignores case, so "Winter" and "WINTER" both resolve to WINTER; the search stops
        // at the first match in declaration order.
        for (Theme t : values()) if (t.key.equalsIgnoreCase(key)) return t;
        return null;
    }

    /** Picks this theme's entry out of five values given in declaration order. */
    private int pick(int halloween, int hologram, int winter, int space, int arcade) {
        // A switch expression over the enum with no default compiles only because each of the five
        // constants has a case, so adding a constant makes this fail to compile until a case and a
        // sixth parameter are added here and at every caller.
        return switch (this) {
            case HALLOWEEN -> halloween;
            case HOLOGRAM -> hologram;
            case WINTER -> winter;
            case SPACE -> space;
            case ARCADE -> arcade;
        };
    }

    /** The theme's frame colour and its bright edge. */
    public int frame() { return pick(-30177, -11542273, -2100225, -7701249, -53624); }
    /**
     * frame's five values match the colour at position 0 of each theme's BUTTON ramp, and
     * frameBright's match the BUTTON colour at position 1; for WINTER they are -2100225 and -1.
     * They are separate literals, so editing one leaves the other unchanged.
     */
    public int frameBright() { return pick(-11654, -1507329, -1, -1186049, -7859); }

    /** Glow colour, label colour, and button text colour (brighter when hovered). */
    public int glow() { return pick(16742420, 3986175, 9227263, 9067775, 16723592); }
    /**
     * glow above lies below 16777216 in every theme, so its highest byte is zero, while label and
     * frame are negative; buttonText, mote, logo, loadingFrom and loadingTo also stay below
     * 16777216, so new entries should keep the form of their neighbours.
     */
    public int label() { return pick(-20398, -7343873, -1378561, -2305281, -7859); }
    public int buttonText(boolean hovered) {
        // When hovered, four themes give 16777215 and HALLOWEEN gives 16774368. When not hovered,
        // each theme has its own value; for SPACE the result goes from 14471935 to 16777215 when
        // hovered.
        if (hovered) return pick(16774368, 16777215, 16777215, 16777215, 16777215);
        return pick(16756818, 12580607, 15398655, 14471935, 16769357);
    }

    /** Shard colours, and the base panel colour. */
    public int[] shards() {
        // Builds a new four-entry array on each call, so a caller can change its copy without
        // affecting later calls. WINTER's first shard is -1, the same value as its frameBright.
        return switch (this) {
            case HALLOWEEN -> new int[] { -30177, -6669616, -20416, -14020042 };
            case HOLOGRAM -> new int[] { -11542273, -7343873, -14702368, -1507329 };
            case WINTER -> new int[] { -1, -3151105, -1556406, -13715366 };
            case SPACE -> new int[] { -5730049, -12596993, -1027920, -1186049 };
            case ARCADE -> new int[] { -53624, -16718337, -7859, -13697203 };
        };
    }
    /**
     * For HALLOWEEN, WINTER, SPACE and ARCADE this equals the first colour of the PANEL ramp's
     * 0.78 stop; the two are separate literals, so a change to one does not carry over to the
     * other.
     */
    public int panelColour() { return pick(-12969400, -15975328, -14726539, -14542254, -15329718); }

    /** Fire palette from dark to bright; index 0 is fully transparent. */
    public int[] fire() {
        // Each theme returns eight entries with 0 at index 0, so any index from 0 to 7 is valid
        // whichever theme is active; a new array is built on each call.
        return switch (this) {
            case HALLOWEEN -> new int[] { 0, -14022086, -10873744, -7722336, -3649510, -34288, -20416, -3936 };
            case HOLOGRAM  -> new int[] { 0, -16374721, -16102790, -15764304, -14702368, -11545345, -6295297, -1 };
            case WINTER    -> new int[] { 0, -12974072, -8777712, -4186088, -1549808, -26080, -12208, -1840 };
            case SPACE     -> new int[] { 0, -15463878, -14019472, -10870608, -6672160, -2076432, -24328, -1 };
            // ARCADE repeats entries 1 and 2, and again 3 and 4, so neighbouring indexes give the
            // same colour and indexes 1 to 7 hold only five distinct colours.
            case ARCADE    -> new int[] { 0, -9830400, -9830400, -2097152, -2097152, -32768, -7859, -1 };
        };
    }

    /** Whether effects are drawn in chunky blocks. */
    public boolean chunky() {
        // Only ARCADE answers true.
        return this == ARCADE;
    }

    /** Colour of the floating motes. */
    public int mote() { return pick(16751152, 9433343, 16777215, 13154559, 16769357); }

    /** Backdrop gradient, top and bottom. */
    public int backdropTop() { return pick(1343489054, 1342179862, 1342575656, 1510212122, 1510081038); }
    /**
     * Each gradient end is its own pick call, so a theme's top and bottom are edited in separate
     * places; WINTER's backdropBottom, 1880242784, is also its menuTintBottom.
     */
    public int backdropBottom() { return pick(1881673786, 1879251504, 1880242784, 2048133690, 2047741488); }

    /** Tint gradient over the title screen, top and bottom. */
    public int menuTintTop() { return pick(1611400210, 1610680336, 1610879008, 1745093146, 1744962062); }
    public int menuTintBottom() { return pick(1884232517, 1879780426, 1880242784, 2015368272, 2014581824); }

    /** The loading screen: its background, the bar's empty track, and the bar's two gradient ends. */
    public int loadingBackground() { return pick(-15267297, -16643562, -15981504, -16317156, -16316642); }
    /**
     * Each loading colour is its own pick call, with a theme's four values at the same argument
     * position on these lines; for SPACE they are -16317156, -15068096, 4180223 and 13652223.
     */
    public int loadingTrack() { return pick(-14020042, -16374721, -15585201, -15068096, -15461312); }
    public int loadingFrom() { return pick(10107600, 2074848, 15220810, 4180223, 3080013); }
    public int loadingTo() { return pick(16747039, 15269887, 16777215, 13652223, 16769357); }

    /** Logo colour. */
    public int logo() { return pick(16756816, 9433343, 14217471, 13154559, 16769357); }

    /** Whether this theme has its own title-screen art. */
    public boolean art() {
        // True for WINTER, SPACE and ARCADE; HALLOWEEN and HOLOGRAM answer false.
        return this == WINTER || this == SPACE || this == ARCADE;
    }
}
