/*
 * Builds fixed lists of ZXing barcode formats once, in the static initializer, for decoders to
 * pass as possible-format hints. Five retail formats form one list. The wider list copies that
 * list and adds four more linear symbologies. QR Code and Data Matrix each sit alone in a
 * one-element list.
 */
package com.just.mrwclient.plusin.qrcode.decode;

import com.google.zxing.BarcodeFormat;

import java.util.Vector;
import java.util.regex.Pattern;

final class DecodeFormats { 
    private static final Pattern COMMA_PATTERN = Pattern.compile(","); 
    
    
    static final Vector oneDFormats;
    static final Vector allFormats;
    static final Vector qrFormats;
    static final Vector dataMatrixFormats;
    
    
    
    static {
    	oneDFormats = new Vector(5);
        oneDFormats.add(BarcodeFormat.UPC_A);
        oneDFormats.add(BarcodeFormat.UPC_E);
        
        oneDFormats.add(BarcodeFormat.EAN_13);
        oneDFormats.add(BarcodeFormat.EAN_8);
        oneDFormats.add(BarcodeFormat.RSS_14);

        allFormats = new Vector(oneDFormats.size() + 4);
        allFormats.addAll(oneDFormats);
        allFormats.add(BarcodeFormat.CODE_39);
        allFormats.add(BarcodeFormat.CODE_93);
        allFormats.add(BarcodeFormat.CODE_128);
        allFormats.add(BarcodeFormat.ITF);
      
        qrFormats = new Vector(1);
        qrFormats.add(BarcodeFormat.QR_CODE);
        
        dataMatrixFormats = new Vector(1);
        dataMatrixFormats.add(BarcodeFormat.DATA_MATRIX);
    }
    
}
