package com.velrifen.jiaweishi.mainnew.util;

/** Same as utils.DensityUitl (dip2px). */
public class DensityUitl extends com.velrifen.jiaweishi.utils.DensityUitl {
}
