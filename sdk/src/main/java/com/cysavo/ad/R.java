package com.cysavo.ad;

public final class R {
  private R() {}
}
