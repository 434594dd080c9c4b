package com.talriza.doodle.domain;

/**
 * Declared from patch to fine; ordinal() and compareTo() follow this order.
 */
public enum WoundState {
    patch , // 创可贴
    big, //大创伤
    middle, // 中
    small, // 小
    fine// 缝合好
}
