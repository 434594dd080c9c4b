/*
 * Lists eighteen kinds of block as plain constants, with no fields or methods.
 */
package com.talriza.doodle.domain;

public enum BlockEnum {
    wound, //创伤
    cut,
    fix,
    fog,
    fat,
    mole,//痣
    lip,
    seastar,
    hole,
    hugeWound, // 大创伤
    poision,
    exblood,
    gash,
    bao,
    scald,
    ice,
    fish,
    hat
}
