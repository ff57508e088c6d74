/*
 * Data holder for one entry returned by getRtn, read by field name.
 */
package com.weldetec.response;

public class RtnResponse extends BaseResponse{

    public Integer id;
    public String rtnName;
    public String rtnNumber;
    public Boolean status;
    public Boolean isDefault;
}
