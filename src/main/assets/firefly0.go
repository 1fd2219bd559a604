PK placeholder part 0 of the split theme
