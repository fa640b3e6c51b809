/*
 * A bean that DynamoDBMapper fills from the place_name_translation table; a row is found by its
 * Japanese name and gives the English name.
 */
package net.beltatro.KiKNetViewPkg;

import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBAttribute;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBHashKey;
import com.amazonaws.mobileconnectors.dynamodbv2.dynamodbmapper.DynamoDBTable;

/**
 * DynamoDB row that gives the English name of a Japanese region name.
 */
@DynamoDBTable(tableName = "place_name_translation")
public final class PlaceNameTranslationData {
    private String nameJa;
    private String nameEn;

    /**
     * name_ja is the hash key, so each Japanese name has at most one row.
     */
    @DynamoDBHashKey(attributeName = "name_ja")
    public String getNameJa() {
        return nameJa;
    }

    public void setNameJa(String nameJa) {
        this.nameJa = nameJa;
    }

    @DynamoDBAttribute(attributeName = "name_en")
    public String getNameEn() {
        return nameEn;
    }

    public void setNameEn(String nameEn) {
        this.nameEn = nameEn;
    }
}
