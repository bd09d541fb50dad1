package com.lordevik.tt.genSrv.tools.databaseManagement;

/**
 * L'objectif est d'utiliser la libraire JMock pour valider des
 * requêtes SQL.
 */
public interface ConstaintOnRequestBuilder {

}
