/*
 * Stores the user's grade, by its id or by its info text.
 */
package com.syronix.spi.service.user;

public interface UserGradeService {
    void setGradeId(int gradeId);

    void setGradeInfo(String gradeInfo);
}
