// Stand-in alias: b_2 is the R8 name of com.bumptech.glide.Glide (Glide, served only as an AAR).
package com.bumptech.glide;

public class b_2 extends Glide {
}
