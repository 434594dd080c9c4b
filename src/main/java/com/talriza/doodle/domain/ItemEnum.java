package com.talriza.doodle.domain;

/**
 * none is declared first, so its ordinal() is 0.
 */
public enum ItemEnum {
    none,
    scissors, // 剪刀
    knitting,
    light, //灯
    lotion,
    cleaner,
    needle,// 针剂
    electric, //电击
    stick,
    plug,
    hand
}
