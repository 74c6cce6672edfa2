/*
 * Holds a token string and an array of entities. Only the token has a setter here, so entities
 * stays null unless it is filled by field mapping.
 */
package com.welrolix.nanoengine.model;

public class NRToken {

    private String[] entities;
    private String token;

    public String getToken(){
        return token;
    }

    public String[] getEntities(){
        return entities;
    }

    public void setToken(String token){
        this.token = token;
    }
}
