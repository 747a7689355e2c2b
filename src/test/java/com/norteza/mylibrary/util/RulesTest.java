/*
 * Checks the input rules the screens rely on. Length bounds are inclusive at both ends, and
 * account text allows only letters and digits. A valid phone has 11 digits starting with 1, and a
 * name needs two Chinese characters. An ID number needs 18 characters, a real date and a matching
 * check character. Age counts whole years, and packed text round-trips.
 */
package com.norteza.mylibrary.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class RulesTest {
    @Test
    public void accountFieldRules() {
        assertTrue(GameStringTool.isBetween("abcdefgh", 8, 12));
        assertTrue(GameStringTool.isBetween("abcdefghijkl", 8, 12));
        assertFalse(GameStringTool.isBetween("abcdefg", 8, 12));
        assertFalse(GameStringTool.isBetween("abcdefghijklm", 8, 12));
        assertTrue(GameStringTool.isLetterOrNumer("Ab12"));
        assertFalse(GameStringTool.isLetterOrNumer("ab_12"));
        assertFalse(GameStringTool.isLetterOrNumer("密码123"));
        assertTrue(GameStringTool.isPhonenum("13800138000"));
        assertFalse(GameStringTool.isPhonenum("23800138000"));
        assertFalse(GameStringTool.isPhonenum("1380013800"));
        assertTrue(GameStringTool.checkChinesename("张三"));
        assertFalse(GameStringTool.checkChinesename("张"));
        assertFalse(GameStringTool.checkChinesename("张san"));
    }

    @Test
    public void idCardNeedsDigitsRealDateAndCheckCharacter() {
        assertTrue(IDCardUtil.verify("110101199003071233"));
        // The check character X is accepted in either case.
        assertTrue(IDCardUtil.verify("11010120081217123X"));
        assertTrue(IDCardUtil.verify("11010120081217123x"));
        // Same body as the first valid number but a different last character, so only the check
        // character fails.
        assertFalse(IDCardUtil.verify("110101199003071234"));
        // Seventeen characters, one short.
        assertFalse(IDCardUtil.verify("11010119900307123"));
        // A letter inside the digit part.
        assertFalse(IDCardUtil.verify("1101011990030712A3"));
        // February 30 is not a real date.
        assertFalse(IDCardUtil.verify("110101199002301236"));
    }

    @Test
    public void ageCountsWholeYearsUpToTheBirthday() {
        Calendar birthday = Calendar.getInstance();
        birthday.add(Calendar.YEAR, -18);
        // Builds an ID whose characters 7 to 14 are the yyyyMMdd date exactly 18 years before
        // today.
        String today18 = "110101" + new SimpleDateFormat("yyyyMMdd").format(birthday.getTime()) + "1234";
        birthday.add(Calendar.DAY_OF_MONTH, 1);
        String tomorrow18 = "110101" + new SimpleDateFormat("yyyyMMdd").format(birthday.getTime()) + "1234";
        assertEquals(18, GameStringTool.calcuAge(today18));
        // Moving the birthday one day later means it has not come yet this year, so the whole-year
        // age is still 17.
        assertEquals(17, GameStringTool.calcuAge(tomorrow18));
    }

    @Test
    public void packingRoundTripsChineseText() throws Exception {
        String json = "{\"msg\":\"登录成功\",\"data\":{\"a\":\"张三\"}}";
        // The packed form must use only Base64 alphabet characters and must unpack to the exact
        // input, Chinese text included.
        String packed = SecurityUtil.compression(json, 1);
        assertTrue(packed.matches("[A-Za-z0-9+/=]+"));
        assertEquals(json, SecurityUtil.discompression(packed));
    }
}
