/*
 * The three states a decode pass can report: preview, success and done.
 */
package com.just.mrwclient.plusin.qrcode.decode;

enum DecodeStatus {  
    PREVIEW,  
      
    SUCCESS,  
      
    DONE  
}
