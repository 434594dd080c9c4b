// Stand-in for the billing service's purchase record.
package com.doodlemobile.gamecenter.billing.util;

public class Purchase {
}
