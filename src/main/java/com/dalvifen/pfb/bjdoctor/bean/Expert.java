/*
 * Empty class with no fields or methods; instances carry no data.
 */
package com.dalvifen.pfb.bjdoctor.bean;

public class Expert {
}
