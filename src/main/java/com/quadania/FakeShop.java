package com.quadania;

/** Marks the mod's fake chest screens. */
public interface FakeShop {}
